/*
 * Handles the wifi checkbox in per-network rows. It writes permission 256 for the tagged app; for
 * a locked app it restores the check and opens the config dialog instead.
 */
package com.zenralix.security.ui.networkmanager;

import android.view.View;
import android.widget.CompoundButton;

final class WifiToggleListener implements View.OnClickListener {
	final TrafficMonitorActivity activity;

	WifiToggleListener(TrafficMonitorActivity trafficMonitorActivity) {
		activity = trafficMonitorActivity;
	}

	public final void onClick(View view) {
		CompoundButton checkbox = (CompoundButton) view;

		AppTrafficItem appTrafficItem = (AppTrafficItem) view.getTag();
		if (appTrafficItem != null) {
			if (appTrafficItem.getAppPermission().isLocked()) {
				// The click has already flipped the box, so it is forced back to checked before
				// the dialog opens.
				checkbox.setChecked(true);
				TrafficMonitorActivity
						.showAppConfigDialog(activity, appTrafficItem);
			} else {
				// permission 256, value 2 when checked and 0 when unchecked
				activity.privacyManager
						.setPermission(appTrafficItem.getAppPermission(), 256,
								checkbox.isChecked() ? 2 : 0);
				// wifiFlag tracks the stored value, so the checkbox is rebuilt correctly when the
				// row is recycled.
				appTrafficItem.wifiFlag = checkbox.isChecked() ? 2 : 0;
			}
		}
	}
}
