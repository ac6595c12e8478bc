/*
 * Sends at most one daily usage report per date stamp and re-runs itself every half day on the
 * service handler. It compares today's stamp with the one saved in preferences and saves the new
 * stamp before trying to send. If no acceptable network is present, it hands off to the service's
 * connectivity receiver, which sends the report and posts this task again.
 */
package com.zenralix.security.service;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;

import com.zenralix.security.service.traffic.TrafficPlan;

import java.util.HashMap;
import java.util.Map;

final class DailyStateTask implements Runnable {

	final SecurityService service;

	DailyStateTask(SecurityService s) {
		service = s;
	}

	public void run() {
		int lastSend = service.preferences.getInt("last_daily_state_date", 0);
		int currentDate = TrafficPlan.getDateStamp(null);
		// Already handled today, so it only checks again in twelve hours.
		if (currentDate == lastSend)
			service.handler.postDelayed(this, DateUtils.DAY_IN_MILLIS / 2);
		else {
			// The stamp is committed before sending, so the day counts as handled even when the
			// report has to wait for connectivity.
			service.preferences.edit().putInt("last_daily_state_date", currentDate).commit();

			ConnectivityManager connectivity = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			boolean wifiOnly = service.preferences.getBoolean("send_with_wifi_only", false);
			// Same test as ConnectivityReceiver: connected, and on wifi if the wifi-only
			// preference is set.
			boolean networkAvailable = (info != null && info.isConnected()) ? (wifiOnly ? info.getType() == ConnectivityManager.TYPE_WIFI
					: true) : false;
			if (networkAvailable) {
				Map<String, String> extra = new HashMap<String, String>();
				extra.put("HIPSSERVICE", Integer.toString(service.hipsManager.getState()));
				extra.put("TRAFFICSERVICE", Boolean.toString(service.trafficMonitor.isRunning()));
				service.analytics.logEvent("DAILY_USAGE", extra);
				if (service.preferences.getBoolean("enable_anonymous_report", true))
					service.analytics.sendReport();
				service.handler.postDelayed(this, DateUtils.DAY_IN_MILLIS / 2);
			} else {
				// Nothing is rescheduled on this path; the connectivity receiver posts this task
				// again after it sends.
				service.registerReceiver(service.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			}
		}

	}

}
