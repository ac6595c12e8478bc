package com.zenralix.security.ui.networkmanager;

import android.preference.Preference;

final class ResetPreferenceListener implements
		Preference.OnPreferenceClickListener {
	final TrafficSettingActivity activity;

	ResetPreferenceListener(TrafficSettingActivity trafficSettingActivity) {
		activity = trafficSettingActivity;
	}

	/**
	 * Opens the adjust dialog; returning false leaves default preference click handling in place.
	 */
	public final boolean onPreferenceClick(Preference preference) {
		TrafficSettingActivity.showAdjustDialog(activity);
		return false;
	}
}
