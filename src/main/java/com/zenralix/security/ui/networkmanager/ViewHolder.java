/*
 * Caches the views of one traffic monitor row, so PermissionAdapter looks them up once at
 * inflation and reuses them when the row is recycled.
 */
package com.zenralix.security.ui.networkmanager;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder extends com.zenralix.security.ui.widgets.ViewHolder {
	/**
	 * gCheck and wifiCheck serve the per-network mode, and uidCheck serves the combined mode.
	 */
	CheckBox gCheck, wifiCheck, uidCheck;
	Button uninstallButton;
	TextView nameView;
	ImageView iconView;
	TextView dateView;
	LinearLayout permLayout, nffwLayout, uidfwLayout, norootLayout;

	final TrafficMonitorActivity activity;

	ViewHolder(TrafficMonitorActivity trafficMonitorActivity) {
		activity = trafficMonitorActivity;
	}
}
