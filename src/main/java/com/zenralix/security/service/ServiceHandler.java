/*
 * Runs on the service's handler and turns messages from SecurityService into notification updates
 * through ServiceNotification. Security events become the hint line, combining the app label with
 * the event content. Traffic messages set the traffic line and a percentage of the data plan. Each
 * case updates the stored text first and then posts the foreground notification again, which
 * appears only while notifications are enabled.
 */
package com.zenralix.security.service;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Pair;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.EventLog;
import com.zenralix.security.lite.R;

final class ServiceHandler extends Handler {
	/**
	 * Message codes. MSG_HIPS_EVENT carries an EventLog, MSG_UPDATE_HINT a CharSequence, and
	 * MSG_UPDATE_TRAFFIC_STATUS a Pair of today's and the period's byte counts.
	 */
	final static int MSG_UPDATE_HINT = 0;
	final static int MSG_HIPS_EVENT = 1;
	final static int MSG_TRAFFIC_MONITOR_STOP = 4;
	final static int MSG_TRAFFIC_MONITOR_START = 5;
	final static int MSG_UPDATE_TRAFFIC_STATUS = 6;

	final SecurityService service;

	ServiceHandler(SecurityService s) {
		service = s;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_HIPS_EVENT: {
			EventLog event = (EventLog) msg.obj;
			// Events for a uid with no permission record leave the notification unchanged.
			AppPermission perm = service.privacyManager.getAppPermission(event.getUid());
			if (perm != null) {
				// The label stays empty if the package lookup throws. GET_UNINSTALLED_PACKAGES
				// also lets packages that are no longer fully installed resolve.
				CharSequence label = "";
				try {
					label = service.getPackageManager().getApplicationInfo(perm.getPackageName(),
							PackageManager.GET_UNINSTALLED_PACKAGES).loadLabel(service.getPackageManager());
				} catch (Exception ex) {

				}
				String hint;
				// Action 2 uses the accept message; every other action uses the reject message.
				if (event.getAction() == 2)
					hint = service.getString(R.string.Notif_HIPS_AcceptEvent, label, event.getContent());
				else
					hint = service.getString(R.string.Notif_HIPS_RejectEvent, label, event.getContent());

				service.notificationHelper.setHintText(hint);
				service.notificationHelper.startForegroundNotification();
			}
			break;
		}
		case MSG_UPDATE_HINT:
			service.notificationHelper.setHintText((CharSequence) msg.obj);
			service.notificationHelper.startForegroundNotification();
			break;
		case MSG_TRAFFIC_MONITOR_START: {
			String hint = service.getString(R.string.Notif_TrafficMon_Start);
			service.notificationHelper.setTrafficStatus(hint, 0);
			service.notificationHelper.startForegroundNotification();
			break;
		}
		case MSG_UPDATE_TRAFFIC_STATUS: {
			Pair<Long, Long> data = (Pair<Long, Long>) msg.obj;
			long dataPlan = service.trafficPlan.getDataPlan();
			String hint;
			int progress;
			// A plan of -1 selects the unlimited message with progress 0, showing only today's and
			// the period's usage.
			if (dataPlan == -1L) {
				progress = 0;
				hint = service.getString(R.string.Notif_TrafficMon_Event_Unlimited, Formatter.formatShortFileSize(service,
						data.first), Formatter.formatShortFileSize(service, data.second));
			} else if (data.second >= dataPlan) {
				progress = 100;
				hint = service.getString(R.string.Notif_TrafficMon_Event_Exceed, Formatter.formatShortFileSize(service,
						data.first), Formatter.formatShortFileSize(service, data.second), Formatter.formatShortFileSize(service,
						data.second - dataPlan));
			} else {
				// Multiplying before dividing keeps precision. For example, 250 used in the period against a
				// limit of 1000 gives 25, and 999 against 1000 gives 99 because integer division
				// truncates.
				progress = (int) (data.second * 100 / dataPlan);
				hint = service.getString(R.string.Notif_TrafficMon_Event, Formatter.formatShortFileSize(service, data.first),
						Formatter.formatShortFileSize(service, data.second), Formatter.formatShortFileSize(service, dataPlan
								- data.second));
			}
			// ServiceNotification moves values of 90 or more to the secondary progress.
			service.notificationHelper.setTrafficStatus(hint, progress);
			service.notificationHelper.startForegroundNotification();
			break;
		}
		case MSG_TRAFFIC_MONITOR_STOP: {
			String hint = service.getString(R.string.Notif_TrafficMon_Stop);
			service.notificationHelper.setTrafficStatus(hint, 0);
			service.notificationHelper.startForegroundNotification();
			break;
		}
		}
	}
}
