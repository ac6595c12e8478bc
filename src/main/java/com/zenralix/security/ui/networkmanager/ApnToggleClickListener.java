/*
 * Toggles the APN through the activity's apnManager on each click and shows the matching status
 * text in the title bar.
 */
package com.zenralix.security.ui.networkmanager;

import android.view.View;

import com.zenralix.security.lite.R;

final class ApnToggleClickListener implements View.OnClickListener {
	final TrafficSummaryActivity activity;

	ApnToggleClickListener(TrafficSummaryActivity trafficSummaryActivity) {
		activity = trafficSummaryActivity;
	}

	public final void onClick(View v) {
		if (activity.apnDisabled) {
			activity.apnManager.enableApn();
			activity.titleBar.setStatusText(activity
					.getString(R.string.Traffic_Monitor_APN_Enable));
		} else {
			activity.apnManager.disableApn();
			activity.titleBar.setStatusText(activity
					.getString(R.string.Traffic_Monitor_APN_Disable));
		}
		// The state is read back from the manager rather than flipped locally, so apnDisabled
		// matches what the enable or disable call actually achieved.
		activity.apnDisabled = activity.apnManager.isApnDisabled();
	}
}
