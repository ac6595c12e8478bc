package com.zenralix.security.ui.privacy;

import android.content.Intent;
import android.os.Bundle;

import com.zenralix.security.lite.R;
import com.zenralix.security.ui.widgets.TabbedActivity;

/**
 * The HIPS screen: apps, permission categories and the event log as tabs.
 */
public class HIPSEntry extends TabbedActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabAdapter(new HIPSEntryHelper(this));
        addTab(getString(R.string.HIPS_Tab_Apps), android.R.drawable.sym_def_app_icon, new Intent(this, AppList.class));
        addTab(getString(R.string.HIPS_Tab_Permissions), R.drawable.ic_perm, new Intent(this, PermissionCategoryList.class));
        addTab(getString(R.string.HIPS_Tab_EventLog), android.R.drawable.ic_menu_recent_history, new Intent(this, EventLogList.class));
        setupTabs();
    }
}
