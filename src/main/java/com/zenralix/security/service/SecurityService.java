/*
 * Runs the long-lived background service that owns the traffic monitor, the HIPS engine, the
 * ongoing notification and the daily usage report. onCreate gathers the singletons and probes the
 * system notification text colour. onStartCommand reads settings, starts enabled engines,
 * subscribes to preference changes and security events, and queues DailyStateTask. Callbacks from
 * the engines are turned into ServiceHandler messages, so notification changes happen on the
 * handler's thread. Preference changes start or stop each part only when its running state
 * disagrees with the new setting, and onDestroy undoes the subscriptions and stops both engines.
 */
package com.zenralix.security.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.client.UsageReporter;
import com.zenralix.security.bean.EventLog;
import com.zenralix.security.service.traffic.TrafficCallback;
import com.zenralix.security.service.traffic.TrafficMonitor;
import com.zenralix.security.service.traffic.TrafficPlan;
import com.zenralix.security.service.privacy.EventCallback;
import com.zenralix.security.service.privacy.HipsManager;
import com.zenralix.security.service.privacy.PermissionRecordStore;
import com.zenralix.security.service.privacy.PrivacyManager;

public class SecurityService extends Service implements OnSharedPreferenceChangeListener, TrafficCallback, EventCallback {
	/**
	 * Shared with ServiceHandler, DailyStateTask and ConnectivityReceiver; DailyStateTask and
	 * ConnectivityReceiver post the daily task through this handler.
	 */
	Handler handler;
	Runnable dailyStateTask;
	BroadcastReceiver connectivityReceiver;
	NotificationManager notificationManager;
	ServiceNotification notificationHelper;
	/**
	 * Read by ServiceNotification.startForegroundNotification, which shows nothing while this is
	 * false.
	 */
	boolean notificationEnabled;
	/**
	 * Parsed from a string preference; onSecurityEvent switches on it.
	 */
	int notifySecurityEvent;
	SharedPreferences preferences;
	TrafficMonitor trafficMonitor;
	HipsManager hipsManager;
	TrafficPlan trafficPlan;
	PrivacyManager privacyManager;
	private PermissionRecordStore eventLogManager;
	UsageReporter analytics;

	/**
	 * Text colour probed once per process and shared by all instances; ServiceNotification applies
	 * it to the hint line.
	 */
	static Integer textColor = null;

	/**
	 * The helpers are built here, before onCreate, so they exist as soon as the service object
	 * does. They only store this reference at construction time.
	 */
	public SecurityService() {
		handler = new ServiceHandler(this);
		dailyStateTask = new DailyStateTask(this);
		connectivityReceiver = new ConnectivityReceiver(this);
	}

	// Searches the inflated notification layout for the probe text to pick up the system's notification text color.
	private static boolean findTextColor(ViewGroup group) {
		// On meeting a nested ViewGroup, the scan restarts inside that group and does not return
		// to the remaining siblings. It returns false once a level has no matching text and no
		// further group.
		outer:
		for (;;) {
			int N = group.getChildCount();
			for (int i = 0; i < N; i++) {
				if (group.getChildAt(i) instanceof TextView) {
					TextView tv = (TextView) group.getChildAt(i);
					if ("COLOR_SEARCH_RECURSIVE_TIP".equals(tv.getText().toString())) {
						// Stored in the static field, so later service instances skip the probe.
						textColor = tv.getTextColors().getDefaultColor();
						return true;
					}
				} else if (group.getChildAt(i) instanceof ViewGroup) {
					group = (ViewGroup) group.getChildAt(i);
					continue outer;
				}
			}
			return false;
		}
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		// Builds a throwaway notification titled with the probe text, inflates its content view
		// into a temporary layout and reads the title's colour. This makes the service
		// notification's hint match the system style. Any failure leaves the colour black.
		if (textColor == null)
			try {
				Notification n = new Notification();
				n.contentView = new Notification.Builder(this).setContentTitle("COLOR_SEARCH_RECURSIVE_TIP").setContentText("").createContentView();

				LinearLayout group = new LinearLayout(this);
				ViewGroup localView = (ViewGroup) n.contentView.apply(this, group);
				findTextColor(localView);
				group.removeAllViews();
			} catch (Exception e) {
			} finally {
				if (textColor == null)
					textColor = Color.BLACK;
			}
		// Only fetches components here; listeners and engines are started in onStartCommand.
		privacyManager = PrivacyManager.getInstance();
		eventLogManager = PermissionRecordStore.getInstance();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationHelper = new ServiceNotification(this);
		trafficMonitor = TrafficMonitor.getInstance();
		hipsManager = HipsManager.getInstance();
		trafficPlan = TrafficPlan.getInstance();
		analytics = new UsageReporter(getApplicationContext(), getPackageName());
		analytics.start();
		super.onCreate();
	}

	public void onDestroy() {
		// Reverses the subscriptions made in onStartCommand and stops both engines before leaving
		// the foreground.
		eventLogManager.removeListener(this);
		preferences.unregisterOnSharedPreferenceChangeListener(this);
		stopTrafficMonitor();
		stopHipsService();
		analytics.stop();
		stopForeground(true);
		super.onDestroy();
	}

	/**
	 * Reacts only to the four keys below. Each branch compares the new value with the current
	 * state, so rewriting the same value does nothing.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if ("enable_hips_service".equals(key)) {
			int state = hipsManager.getState();
			boolean enabled = preferences.getBoolean("enable_hips_service", false);
			// Acts only when the preference disagrees with the engine: disabled while the state is
			// 2, or enabled while it is 0. Any other state is left alone.
			if (enabled == false && state == 2 || enabled == true && state == 0) {
				if (enabled)
					startHipsService();
				else
					stopHipsService();
			}
		} else if ("enable_traffic_monitor".equals(key)) {
			boolean monitored = trafficMonitor.isRunning();
			boolean enabled = preferences.getBoolean("enable_traffic_monitor", true);
			if (enabled != monitored) {
				if (enabled)
					startTrafficMonitor();
				else
					stopTrafficMonitor();
			}
		} else if ("enable_notification".equals(key)) {
			boolean enabled = preferences.getBoolean("enable_notification", true);
			if (notificationEnabled != enabled) {
				notificationEnabled = enabled;
				// Turning notifications on posts the foreground notification and removes
				// notifications with ids 5 and 4 from the notification manager.
				if (enabled) {
					notificationHelper.startForegroundNotification();
					notificationHelper.cancelNotification(5);
					notificationHelper.cancelNotification(4);
				} else {
					stopForeground(true);
				}
			}
		} else if ("notify_security_event".equals(key)) {
			notifySecurityEvent = Integer.parseInt(preferences.getString("notify_security_event", "0"));
		}
	}

	/**
	 * Settings are read first because startForegroundNotification checks notificationEnabled.
	 * Engines start before the listeners are registered, and the daily task is posted last.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		notifySecurityEvent = Integer.parseInt(preferences.getString("notify_security_event", "0"));
		notificationEnabled = preferences.getBoolean("enable_notification", true);
		notificationHelper.startForegroundNotification();
		startTrafficMonitor();
		startHipsService();
		preferences.registerOnSharedPreferenceChangeListener(this);
		eventLogManager.addListener(this);
		handler.post(dailyStateTask);
		return super.onStartCommand(intent, flags, startId);
	}

	private void startHipsService() {
		// Starts HIPS only when the preference is on and the manager reports state 0.
		if (preferences.getBoolean("enable_hips_service", false) && hipsManager.getState() == 0) {
			hipsManager.start();
		}
	}

	private void stopHipsService() {
		if (hipsManager.getState() == 2) {
			hipsManager.stop();
		}
	}

	private void startTrafficMonitor() {
		// The callback is added after start and removed before stop. This service therefore only
		// receives traffic callbacks while the monitor runs.
		if (preferences.getBoolean("enable_traffic_monitor", true) && !trafficMonitor.isRunning()) {
			trafficMonitor.start();
			trafficMonitor.addCallback(this);
		}
	}

	private void stopTrafficMonitor() {
		if (trafficMonitor.isRunning()) {
			trafficMonitor.removeCallback(this);
			trafficMonitor.stop();
		}
	}

	@Override
	public void onTrafficChanged(long today, long period) {
		// Hands today's and the period's totals to ServiceHandler as a Pair, so the notification
		// is updated on the handler's thread.
		handler.obtainMessage(ServiceHandler.MSG_UPDATE_TRAFFIC_STATUS, new Pair<Long, Long>(today, period)).sendToTarget();
	}

	@Override
	public void onSecurityEvent(EventLog event) {
		// A value of 1 forwards only events whose action is 0, a value of 2 forwards none, and any
		// other value forwards every event.
		switch (notifySecurityEvent) {
		case 1:
			if (event.getAction() == 0)
				handler.obtainMessage(ServiceHandler.MSG_HIPS_EVENT, event).sendToTarget();
			break;
		case 2:
			break;
		default:
			handler.obtainMessage(ServiceHandler.MSG_HIPS_EVENT, event).sendToTarget();
			break;
		}
	}

	@Override
	public void onTrafficMonitorStateChanged(boolean running) {
		if (running)
			handler.sendEmptyMessage(ServiceHandler.MSG_TRAFFIC_MONITOR_START);
		else
			handler.sendEmptyMessage(ServiceHandler.MSG_TRAFFIC_MONITOR_STOP);
	}
}
