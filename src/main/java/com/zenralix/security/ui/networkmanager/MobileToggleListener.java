/*
 * Handles the mobile checkbox in per-network rows. It writes permission 128 for the tagged app;
 * for a locked app it restores the check and opens the config dialog instead.
 */
package com.zenralix.security.ui.networkmanager;

import android.view.View;
import android.widget.CompoundButton;

final class MobileToggleListener implements View.OnClickListener {
	final TrafficMonitorActivity activity;

	MobileToggleListener(TrafficMonitorActivity trafficMonitorActivity) {
		activity = trafficMonitorActivity;
	}

	public final void onClick(View v) {
		CompoundButton checkbox = (CompoundButton) v;

		AppTrafficItem userItem = (AppTrafficItem) v.getTag();
		if (userItem != null) {
			if (userItem.getAppPermission().isLocked()) {
				// The click has already unchecked the box, so it is set back before the dialog
				// opens.
				checkbox.setChecked(true);
				TrafficMonitorActivity.showAppConfigDialog(activity, userItem);
			} else {
				// permission 128, value 2 when checked and 0 when unchecked
				activity.privacyManager
						.setPermission(userItem.getAppPermission(), 128,
								checkbox.isChecked() ? 2 : 0);
				// mobileFlag mirrors the stored value, so a recycled row is redrawn from the item
				// and not from the widget.
				userItem.mobileFlag = checkbox.isChecked() ? 2 : 0;
			}
		}
	}
}
