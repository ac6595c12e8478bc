package com.zenralix.security.ui.networkmanager;

import android.app.Activity;
import android.content.DialogInterface;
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
		// DismissAlarmListener; Cancel and Back close it when the dialog goes away.
		new DialogBuilder(this)
		.setTitle(android.R.string.dialog_alert_title)
		.useAlertStyle()
		.setMessage(R.string.Traffic_Monitor_Alarm)
		.setPositiveButton(android.R.string.ok, new DismissAlarmListener(this))
		.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
		.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		}).create().show();
	}
}
