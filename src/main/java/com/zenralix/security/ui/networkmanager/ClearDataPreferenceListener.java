package com.zenralix.security.ui.networkmanager;

import android.preference.Preference;

final class ClearDataPreferenceListener implements
		Preference.OnPreferenceClickListener {
	final TrafficSettingActivity activity;

	ClearDataPreferenceListener(TrafficSettingActivity trafficSettingActivity) {
		activity = trafficSettingActivity;
	}

	/**
	 * Opens the data plan dialog; returning false leaves default preference click handling in place.
	 */
	public final boolean onPreferenceClick(Preference preference) {
		TrafficSettingActivity.showDataPlanDialog(activity);
		return false;
	}
}
