/*
 * Handles the uninstall button. It finds every package that shares the tagged app's uid and starts
 * a system uninstall request for each one.
 */
package com.zenralix.security.ui.networkmanager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UninstallClickListener implements View.OnClickListener {
	final TrafficMonitorActivity activity;

	UninstallClickListener(TrafficMonitorActivity trafficMonitorActivity) {
		activity = trafficMonitorActivity;
	}

	public final void onClick(View view) {
		AppTrafficItem appTrafficItem = (AppTrafficItem) view.getTag();
		if (appTrafficItem != null) {
			String[] packageNames = activity.getPackageManager().getPackagesForUid(
					appTrafficItem.getAppPermission().getUid());
			// A uid whose packages are all gone has nothing left to uninstall.
			if (packageNames == null)
				return;
			// A shared uid can map to several packages, so one click may open several uninstall
			// prompts.
			for (String packageName : packageNames) {
				Uri uri = Uri.parse("package:" + packageName);
				Intent intent = new Intent("android.intent.action.DELETE", uri);
				try {
					// If one start throws, for example when no activity handles DELETE, the
					// exception is dropped and the loop moves on to the next package.
					activity.startActivity(intent);
				} catch (Exception e) {
				}
			}
		}
	}
}
