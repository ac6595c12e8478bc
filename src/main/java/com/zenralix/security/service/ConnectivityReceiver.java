/*
 * Retries the daily usage report once connectivity returns. DailyStateTask registers this receiver
 * when no suitable network is present. On a connectivity broadcast it logs the same DAILY_USAGE
 * event and sends the report if that preference allows. It then unregisters itself and posts the
 * daily task again twelve hours later.
 */
package com.zenralix.security.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;

import java.util.HashMap;
import java.util.Map;

final class ConnectivityReceiver extends BroadcastReceiver {
	final SecurityService service;

	ConnectivityReceiver(SecurityService s) {
		service = s;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivity = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		boolean wifiOnly = service.preferences.getBoolean("send_with_wifi_only", false);
		// A network counts only if it is connected and, when the wifi-only preference is set, of
		// wifi type. Otherwise the broadcast is ignored and the receiver stays registered for the
		// next change.
		boolean networkAvailable = (info != null && info.isConnected()) ? (wifiOnly ? info.getType() == ConnectivityManager.TYPE_WIFI
				: true) : false;
		if (networkAvailable) {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("HIPSSERVICE", Integer.toString(service.hipsManager.getState()));
			extra.put("TRAFFICSERVICE", Boolean.toString(service.trafficMonitor.isRunning()));
			service.analytics.logEvent("DAILY_USAGE", extra);
			if (service.preferences.getBoolean("enable_anonymous_report", true))
				service.analytics.sendReport();
			// unregisterReceiver throws if this receiver is not currently registered. The
			// exception is swallowed so the daily task is still rescheduled.
			try {
				service.unregisterReceiver(this);
			} catch (Exception e) {
			}
			service.handler.postDelayed(service.dailyStateTask, DateUtils.DAY_IN_MILLIS / 2);
		}
	}
}
