/*
 * Handles clicks on the combined per-app checkbox, which sets both network permissions of one app
 * together. The clicked view carries its AppTrafficItem as a tag, which PermissionAdapter sets. A
 * locked app is not changed; it is sent to the config dialog instead.
 */
package com.zenralix.security.ui.networkmanager;

import android.view.View;
import android.widget.CompoundButton;

final class AllToggleListener implements View.OnClickListener {
	final TrafficMonitorActivity activity;

	AllToggleListener(TrafficMonitorActivity trafficMonitorActivity) {
		activity = trafficMonitorActivity;
	}

	public final void onClick(View v) {
		CompoundButton checkbox = (CompoundButton) v;

		AppTrafficItem appTrafficItem = (AppTrafficItem) v.getTag();
		if (appTrafficItem != null) {
			if (appTrafficItem.getAppPermission().isLocked()) {
				// The click has already flipped the box, so for a locked app it is forced back to
				// checked before the dialog opens.
				checkbox.setChecked(true);
				TrafficMonitorActivity
						.showAppConfigDialog(activity, appTrafficItem);
			} else {
				// sets both permissions 128 and 256 to 2 when checked, 0 otherwise
				activity.privacyManager
						.setPermission(appTrafficItem.getAppPermission(), 128,
								checkbox.isChecked() ? 2 : 0);
				activity.privacyManager
						.setPermission(appTrafficItem.getAppPermission(), 256,
								checkbox.isChecked() ? 2 : 0);
				// Both cached flags follow the stored value, so a recycled row is redrawn from the
				// item rather than from the widget.
				appTrafficItem.wifiFlag = appTrafficItem.mobileFlag = checkbox
						.isChecked() ? 2 : 0;
			}
		}
	}
}
