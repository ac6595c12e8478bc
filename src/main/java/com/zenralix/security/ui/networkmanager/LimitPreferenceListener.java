package com.zenralix.security.ui.networkmanager;

import android.preference.Preference;

final class LimitPreferenceListener implements Preference.OnPreferenceClickListener
{
    final TrafficSettingActivity activity;

    LimitPreferenceListener(TrafficSettingActivity trafficSettingActivity)
    {
        activity = trafficSettingActivity;
    }

    /**
     * Opens the clear data dialog; returning false leaves the default preference click handling in
     * place.
     */
    public final boolean onPreferenceClick(Preference preference)
    {
        TrafficSettingActivity.showCleanDialog(activity);
        return false;
    }
}
