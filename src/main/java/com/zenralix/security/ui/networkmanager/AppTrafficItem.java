/*
 * List row model for one app. It extends AppItem with byte counts, a summary and per-network
 * flags, which TrafficLoadTask fills and the toggle listeners update.
 */
package com.zenralix.security.ui.networkmanager;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.service.update.AppItem;
import com.zenralix.security.service.update.UpdateMonitor;

final class AppTrafficItem extends AppItem {
	final TrafficMonitorActivity activity;
	CharSequence dataSummary;
	long mobileToday;
	long wifiToday;
	long mobilePeriod;
	long wifiPeriod;
	/**
	 * Both flags default to 2, the value the toggles write when checked, so an app without a
	 * stored permission record shows as checked.
	 */
	int mobileFlag = 2;
	int wifiFlag = 2;

	public AppTrafficItem(TrafficMonitorActivity trafficMonitorActivity,
			UpdateMonitor resourceHolder, AppPermission userEntry) {
		super(resourceHolder, userEntry);
		activity = trafficMonitorActivity;
	}
}
