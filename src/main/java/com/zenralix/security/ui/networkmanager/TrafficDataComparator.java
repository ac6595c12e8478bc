package com.zenralix.security.ui.networkmanager;

import com.zenralix.security.service.update.AppItemComparator;
import com.zenralix.security.service.update.LoaderItem;

public final class TrafficDataComparator extends AppItemComparator {
	final TrafficMonitorActivity activity;

	public TrafficDataComparator(TrafficMonitorActivity trafficMonitorActivity) {
		activity = trafficMonitorActivity;
	}

	/**
	 * Sorts by mobilePeriod, largest first; equal values fall back to the base comparator. E.g.
	 * 500 sorts before 200.
	 */
	public final int compareItems(LoaderItem updateItem, LoaderItem otherItem) {
		AppTrafficItem appTrafficItem = (AppTrafficItem) updateItem;
		AppTrafficItem otherAppItem = (AppTrafficItem) otherItem;
		// descending by mobile traffic over the period
		int i = otherAppItem.mobilePeriod > appTrafficItem.mobilePeriod ? 1
				: (otherAppItem.mobilePeriod < appTrafficItem.mobilePeriod ? -1 : 0);
		if (i == 0)
			return super.compareItems(appTrafficItem, otherAppItem);
		return i;
	}
}
