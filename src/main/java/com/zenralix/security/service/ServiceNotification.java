/*
 * Holds the single ongoing notification of SecurityService and rebuilds its custom content view
 * whenever the hint line or traffic status changes. The setters store new values and regenerate
 * the view but do not post anything. Changes appear only when startForegroundNotification runs,
 * and it posts only while the service's notificationEnabled flag is true.
 */
package com.zenralix.security.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zenralix.security.lite.R;
import com.zenralix.security.ui.MainActivity;

final class ServiceNotification
{
	final SecurityService service;
	private Notification notification;
	private CharSequence hintText;
	private CharSequence trafficHint;
	private int trafficProgress;
	private int iconRes;
	private RemoteViews contentView;

	public ServiceNotification(SecurityService s) {
		service = s;
		notification = null;
		iconRes = R.drawable.icon;
		// The hint line and the traffic line both start with the service-started text.
		hintText = trafficHint = service.getString(R.string.Notif_ServiceStarted);
		trafficProgress = 0;
		notification = new Notification(iconRes, hintText, System.currentTimeMillis());
		// FLAG_ONGOING_EVENT keeps the notification from being dismissed by the user while it is
		// shown.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.contentIntent = PendingIntent.getActivity(service, 0,
				new Intent(service, MainActivity.class), 0);
		contentView = new RemoteViews(service.getPackageName(), R.layout.service_notification);
		updateNotificationView();
	}

	private void updateNotificationView() {
		// A new RemoteViews is built each time, so actions from earlier updates do not pile up on
		// the view.
		notification.contentView = new RemoteViews(service.getPackageName(), R.layout.service_notification);
		notification.contentView.setTextViewText(R.id.hint, hintText);
		notification.contentView.setTextColor(R.id.hint, SecurityService.textColor);
		notification.contentView.setTextViewText(R.id.traffic_hint, trafficHint);
		// At 90 or more, the value goes into the secondary progress and the primary progress is
		// set to 0; below 90, the primary progress carries it. For example, 95 gives secondary 95
		// and primary 0, while 40 gives primary 40 and secondary 0.
		if (trafficProgress >= 90) {
			notification.contentView.setProgressBar(R.id.traffic_progress, 100, 0, false);
			notification.contentView.setInt(R.id.traffic_progress, "setSecondaryProgress", trafficProgress);
		}
		else {
			notification.contentView.setProgressBar(R.id.traffic_progress, 100, trafficProgress, false);
			notification.contentView.setInt(R.id.traffic_progress, "setSecondaryProgress", 0);
		}
	}

	public final void startForegroundNotification() {
		// Always uses id 2, so each call replaces the same foreground notification.
		if (service.notificationEnabled)
			service.startForeground(2, notification);
	}

	public final void cancelNotification(int id) {
		service.notificationManager.cancel(id);
	}

	public final void setHintText(CharSequence hint) {
		// The hint also becomes the ticker text shown when the notification is next posted.
		notification.tickerText = hintText = hint;
		updateNotificationView();
	}

	public final void setTrafficStatus(CharSequence text, int progress) {
		trafficHint = text;
		trafficProgress = progress;
		updateNotificationView();
	}
}
