package com.zenralix.security.ui.privacy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.zenralix.security.lite.R;
import com.zenralix.security.ui.widgets.TitleBar;

/**
 * HIPS preferences. SecurityService and HipsService read them from the default preferences and
 * follow their changes; this screen follows enable_hips_service, which a failed start turns off.
 */
public class HIPSSettingActivity extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    private TitleBar titleBar;

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.hipssetting);
        setContentView(R.layout.widget_preference_list_content);
        titleBar = (TitleBar) findViewById(R.id.tb);
        titleBar.setTitleText(getString(R.string.Pref_Main_HIPS_Service));
        titleBar.setBackEnabled(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("enable_hips_service".equals(key)) {
            ((CheckBoxPreference) findPreference(key)).setChecked(sharedPreferences.getBoolean(key, false));
        }
    }
}
