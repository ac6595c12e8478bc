/*
 * Background loader that builds the traffic monitor list. loadAll caches the usage buckets for the
 * activity's period and returns the apps with network permissions. createItems turns each
 * AppPermission into one AppTrafficItem holding today's and the period's byte totals, a formatted
 * summary and two network flags. filterItem queues items in pendingItems, and publishResults moves
 * them into appEntries, sorts them and refreshes the totals.
 */
package com.zenralix.security.ui.networkmanager;

import android.text.Html;
import android.text.format.Formatter;
import android.util.SparseArray;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.PermissionCategory;
import com.zenralix.security.bean.TrafficUsage;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.update.AppLoaderTask;
import com.zenralix.security.service.update.LoaderItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class TrafficLoadTask extends AppLoaderTask {
	final TrafficMonitorActivity activity;
	/**
	 * Items accepted by filterItem wait here until publishResults appends them in one step and
	 * clears the list.
	 */
	private List pendingItems = new ArrayList();

	public TrafficLoadTask(TrafficMonitorActivity trafficMonitorActivity) {
		super(trafficMonitorActivity.resourceHolder);
		activity = trafficMonitorActivity;
	}

	protected final void publishResults(Boolean aBoolean) {
		activity.appListHelper.hideProgress();
		activity.appEntries.addAll(pendingItems);
		pendingItems.clear();
		// TrafficDataComparator puts the largest period mobile use first; ties fall back to
		// AppItemComparator.
		Collections.sort(activity.appEntries,
				new TrafficDataComparator(activity));
		TrafficMonitorActivity.refreshTotals(activity);
		super.publishResults(aBoolean);
	}

	public final boolean filterItem(LoaderItem updateItem) {
		AppTrafficItem appTrafficItem = (AppTrafficItem) updateItem;
		// Until the activity is initialized, apps with no period traffic are left out. For
		// example, mobilePeriod 0 and wifiPeriod 0 skip the item, while once initialized every
		// item is queued. The base filterItem is called either way.
		if (activity.initialized || appTrafficItem.mobilePeriod + appTrafficItem.wifiPeriod != 0L) {
			pendingItems.add(appTrafficItem);
		}
		return super.filterItem(appTrafficItem);
	}

	public final Collection createItems(Object object) {
		AppPermission appPermission = (AppPermission) object;
		ArrayList arrayList = new ArrayList();
		AppTrafficItem appTrafficItem = new AppTrafficItem(activity,
				activity.resourceHolder, appPermission);
		TrafficUsage todayUsage = (TrafficUsage) activity.trafficManager.getCurrentUsage().get(appPermission.getUid());
		// An app with no entry for today gets zero for both of today's counts.
		if (todayUsage == null) {
			appTrafficItem.wifiToday = 0L;
			appTrafficItem.mobileToday = 0L;
		} else {
			// mobileToday holds mobile bytes and wifiToday wifi bytes, each rx plus tx. E.g.
			// mobile rx 300 and tx 200 give mobileToday 500.
			appTrafficItem.mobileToday = todayUsage.getMobileRxBytes() + todayUsage.getMobileTxBytes();
			appTrafficItem.wifiToday = todayUsage.getWifiRxBytes() + todayUsage.getWifiTxBytes();
		}
		// Sums the same uid across every cached range bucket: mobilePeriod collects mobile bytes,
		// wifiPeriod wifi bytes.
		for (int i = 0; i < activity.appUsageCache.size(); i++) {
			// Each cache value is a SparseArray of TrafficUsage keyed by uid, and an app missing
			// from a bucket adds nothing. For example, mobile totals of 100 and 400 in two buckets
			// give a mobilePeriod of 500.
			TrafficUsage usage = (TrafficUsage) ((SparseArray) activity.appUsageCache.valueAt(i))
					.get(appPermission.getUid());
			if (usage != null) {
				appTrafficItem.mobilePeriod += usage.getMobileRxBytes() + usage.getMobileTxBytes();
				appTrafficItem.wifiPeriod += usage.getWifiRxBytes() + usage.getWifiTxBytes();
			}
		}
		// When all four counters are zero, the plain no-data text is used instead of the formatted
		// one.
		if (appTrafficItem.mobileToday == 0L
				&& appTrafficItem.wifiToday == 0L
				&& appTrafficItem.mobilePeriod == 0L
				&& appTrafficItem.wifiPeriod == 0L) {
			appTrafficItem.dataSummary = this.context
					.getString(R.string.Traffic_Monitor_Data_None);
		} else {
			// The placeholders are filled by plain text replace: %1$s gets today's total over both
			// networks and %2$s the period total, each as a short size string. The result is then
			// parsed as HTML.
			String summary = this.context.getString(R.string.Traffic_Monitor_Data).replace("%1$s", Formatter.formatShortFileSize(this.context,
					appTrafficItem.mobileToday + appTrafficItem.wifiToday)).replace("%2$s", Formatter.formatShortFileSize(
							this.context, appTrafficItem.mobilePeriod
							+ appTrafficItem.wifiPeriod)
							);
			appTrafficItem.dataSummary = Html.fromHtml(summary);
		}
		AppPermission permissionRecord = activity.privacyManager
				.getAppPermission(appPermission.getUid());
		// Without a stored record both flags keep their default of 2. Otherwise each permission
		// value is mapped through that network's rule set to its action.
		if (permissionRecord != null) {
			appTrafficItem.mobileFlag = activity.mobileRules.getState(
					permissionRecord.getPermission(128).intValue()).getAction();
			appTrafficItem.wifiFlag = activity.wifiRules.getState(
					permissionRecord.getPermission(256).intValue()).getAction();
		}
		arrayList.add(appTrafficItem);
		return arrayList;
	}

	public final void reset() {
	}

	public final List loadAll() {
		// createItems reads this cache, so it has to be filled before any items are built.
		activity.appUsageCache = activity.trafficManager.getUsageBetween(
				Long.valueOf(activity.periodStart),
				Long.valueOf(activity.periodEnd));
		// Asks for the app permissions in the NETWORK category; each result becomes the object
		// handed to createItems.
		return activity.privacyManager
				.queryAppPermissions(null, PermissionCategory.NETWORK.getMask());
	}

	protected final void onPreExecute() {
		activity.appListHelper.showProgress(activity.getString(R.string.Generic_Loading));
		activity.appEntries.clear();
		// refreshTotals runs on the emptied list, so the totals reset while loading is in
		// progress.
		TrafficMonitorActivity.refreshTotals(activity);
		super.onPreExecute();
	}
}
