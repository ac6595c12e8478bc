package com.zenralix.security.ui.privacy;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.zenralix.security.lite.R;
import com.zenralix.security.ui.widgets.TitleBar;

/**
 * HIPS preferences. SecurityService and HipsService read them from the default preferences and
 * follow their changes.
 */
public class HIPSSettingActivity extends PreferenceActivity {
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.hipssetting);
        setContentView(R.layout.widget_preference_list_content);
        titleBar = (TitleBar) findViewById(R.id.tb);
        titleBar.setTitleText(getString(R.string.Pref_Main_HIPS_Service));
        titleBar.setBackEnabled(true);
    }
}
