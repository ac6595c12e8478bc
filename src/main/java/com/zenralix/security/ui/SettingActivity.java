/*
 * Preferences screen that keeps "enable_auto_start" in step with whether the BootUpReceiver
 * component is enabled. On create it corrects the stored value from the component's current state.
 * Afterwards the change listener writes any new value back to the component. Two entries open the
 * HIPS and traffic settings screens.
 */
package com.zenralix.security.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.zenralix.security.lite.R;
import com.zenralix.security.service.optimizer.BootUpReceiver;
import com.zenralix.security.ui.networkmanager.TrafficSettingActivity;
import com.zenralix.security.ui.privacy.HIPSSettingActivity;
import com.zenralix.security.ui.widgets.TitleBar;

public class SettingActivity extends PreferenceActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener
{
    private Preference hipsPreference;
    private Preference trafficPreference;

    private SharedPreferences preferences;
    private TitleBar titleBar;
    
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        //如果已关闭开机自动启动，修正设置
        if (getPackageManager().getComponentEnabledSetting(new ComponentName(getPackageName(), BootUpReceiver.class.getName())) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
        {
            if (preferences.getBoolean("enable_auto_start", true) == true)
            {
                preferences.edit().putBoolean("enable_auto_start", false).commit();
            }
        }
        else //开机自动启动未被关闭，修正设置
        {
            if (preferences.getBoolean("enable_auto_start", true) == false)
            {
                preferences.edit().putBoolean("enable_auto_start", true).commit();
            }
        }
        
        addPreferencesFromResource(R.xml.main);
        setContentView(R.layout.widget_preference_list_content);
        titleBar = (TitleBar) findViewById(R.id.tb);
        titleBar.setTitleText(getString(R.string.Generic_Configuration));
        titleBar.setBackEnabled(true);
        // The listener is registered after the correction above, so those commits do not call
        // setComponentEnabledSetting again.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Both keys must exist in R.xml.main. findPreference returns null for a missing key, and
        // the next calls would then throw.
        hipsPreference = findPreference("HIPS_Service");
        trafficPreference = findPreference("TrafficMonitor_Service");
        hipsPreference.setOnPreferenceClickListener(this);
        trafficPreference.setOnPreferenceClickListener(this);
    }

    protected void onDestroy()
    {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    public boolean onPreferenceClick(Preference preference)
    {
        if (preference == hipsPreference)
            startActivity(new Intent(this, HIPSSettingActivity.class));
        else if (preference == trafficPreference)
            startActivity(new Intent(this, TrafficSettingActivity.class));
        // Returning true marks every click as handled, even for preferences other than these two.
        return true;
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key)
    {
        boolean autoStart;
        
        if(key.equals("enable_auto_start"))
        {
            // The value is read from the stored preferences with default true, matching the
            // default used in onCreate.
            autoStart = preferences.getBoolean("enable_auto_start", true);
            PackageManager pm = getPackageManager();
            ComponentName cmpName = new ComponentName(getPackageName(), BootUpReceiver.class.getName());
            if (autoStart == true)
            {
                // DONT_KILL_APP keeps the running process alive while the component state changes.
                pm.setComponentEnabledSetting(cmpName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
            else
            {
                pm.setComponentEnabledSetting(cmpName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }
    }
}
