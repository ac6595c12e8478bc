/*
 * Dialog button handler that opens AppPermissionConfig for the AppPermission of the item it was
 * built with, whichever button index is passed.
 */
package com.zenralix.security.ui.networkmanager;

import android.content.DialogInterface;

import com.zenralix.security.ui.privacy.AppPermissionConfig;

final class AppConfigDialogListener implements DialogInterface.OnClickListener {
	final TrafficMonitorActivity activity;

	private final AppTrafficItem item;

	AppConfigDialogListener(TrafficMonitorActivity trafficMonitorActivity,
			AppTrafficItem userItem) {
		activity = trafficMonitorActivity;
		item = userItem;
	}

	public final void onClick(DialogInterface dialog, int which) {
		AppPermissionConfig.launch(activity, item.getAppPermission());
	}
}
