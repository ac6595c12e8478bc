/*
 * Handles the OK button of TrafficExcessiveDialog: it toggles the APN through the ApnManager
 * singleton, then finishes the dialog activity so the screen closes.
 */
package com.zenralix.security.ui.networkmanager;

import android.content.DialogInterface;

import com.zenralix.security.service.traffic.ApnManager;

final class DismissAlarmListener implements android.content.DialogInterface.OnClickListener {
	final TrafficExcessiveDialog dialog;

	DismissAlarmListener(TrafficExcessiveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		ApnManager.getInstance().toggleApn();
		dialog.finish();
	}
}
