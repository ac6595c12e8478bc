package com.zenralix.security.ui.widgets;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity of tabs, each running an activity. Subclasses set the tab adapter, add the tabs and
 * then call setupTabs.
 */
public class TabbedActivity extends TabActivity {
    private HIPSEntryBase tabAdapter;
    private List tabs = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabHost tabHost = new TabHost(this);
        tabHost.setId(android.R.id.tabhost);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TabWidget tabWidget = new TabWidget(this);
        tabWidget.setId(android.R.id.tabs);
        layout.addView(tabWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.tabcontent);
        layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        tabHost.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(tabHost);
    }

    public final void setTabAdapter(HIPSEntryBase adapter) {
        tabAdapter = adapter;
    }

    public final void addTab(String label, int icon, Intent intent) {
        tabs.add(new Object[] {label, Integer.valueOf(icon), intent});
    }

    /**
     * Puts the added tabs into the tab host, in the order they were added.
     */
    public final void setupTabs() {
        TabHost tabHost = getTabHost();
        for (int i = 0; i < tabs.size(); i++) {
            Object[] tab = (Object[]) tabs.get(i);
            tabHost.addTab(tabHost.newTabSpec((String) tab[0])
                    .setIndicator(tabAdapter.createIndicator(this, (String) tab[0], ((Integer) tab[1]).intValue()))
                    .setContent((Intent) tab[2]));
        }
    }

    public final void selectTab(int index) {
        getTabHost().setCurrentTab(index);
    }
}
