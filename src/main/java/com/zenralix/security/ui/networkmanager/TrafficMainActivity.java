/*
 * Hosts the traffic screens as three tabs (summary, app permissions and settings) and opens the
 * tab named by the intent's "tab" extra.
 */
package com.zenralix.security.ui.networkmanager;

import android.content.Intent;
import android.os.Bundle;

import com.zenralix.security.lite.R;
import com.zenralix.security.ui.widgets.TabbedActivity;

public class TrafficMainActivity extends TabbedActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTabAdapter(new TrafficTabAdapter(this));
		addTab(getResources().getString(R.string.Traffic_Monitor), R.drawable.ic_bandwidth, new Intent(this, TrafficSummaryActivity.class));
		addTab(getResources().getString(R.string.Traffic_Permission), R.drawable.ic_perm, new Intent(this, TrafficMonitorActivity.class));
		addTab(getResources().getString(R.string.Generic_Configuration), R.drawable.ic_config, new Intent(this, TrafficSettingActivity.class));
		setupTabs();
		// Tab indices follow the addTab order above. A missing extra selects 0, and values outside
		// 0 to 2 select no tab here.
		switch (getIntent().getIntExtra("tab", 0))
		{
		default:
			break;
			
		case 0:
			selectTab(0);
			break;
			
		case 1:
			selectTab(1);
			break;
			
		case 2:
			selectTab(2);
			break;
		}
	}
}
