package com.zenralix.security.ui.networkmanager;

import android.app.Activity;
import android.os.Bundle;

import com.zenralix.security.lite.R;
import com.zenralix.security.ui.widgets.DialogBuilder;

public class TrafficExcessiveDialog extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The OK button toggles the APN state and closes this activity through
		// DismissAlarmListener.
		new DialogBuilder(this)
		.setTitle(android.R.string.dialog_alert_title)
		.useAlertStyle()
		.setMessage(R.string.Traffic_Monitor_Alarm)
		.setPositiveButton(android.R.string.ok, new DismissAlarmListener(this))
		.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this)).create().show(); 
	}
}
