/*
 * Turns the amount of data the user says has been used so far, in megabytes with fractions
 * allowed, into a correction stored by the traffic manager. The summaries are refreshed
 * afterwards, whether or not the input parsed.
 */
package com.zenralix.security.ui.networkmanager;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zenralix.security.lite.R;

final class LimitInputDialogListener implements android.content.DialogInterface.OnClickListener
{
	final TrafficSettingActivity activity;
	private final EditText input;

	LimitInputDialogListener(TrafficSettingActivity trafficSettingActivity, EditText edittext)
	{
		activity = trafficSettingActivity;
		input = edittext;
	}

	public final void onClick(DialogInterface dialogInterface, int which)
	{
		if (!"".equals(input.getText().toString().trim()))
		{
			try
			{
				// input is in megabytes
				long enteredBytes = (long) (Double.parseDouble(input.getText().toString()) * 1024D * 1024D);
				if (enteredBytes < 0L)
					throw new NumberFormatException();
				// The old correction is shifted by the gap between the entered and the measured
				// use. For example, an old correction of 0, 50 MB entered (52428800) and usedBytes
				// of 41943040 give 10485760.
				long correction = activity.trafficManager.getUsageAdjustment() + enteredBytes - activity.usedBytes;
				activity.trafficManager.setCorrection(correction);
			}
			catch (NumberFormatException numberformatexception)
			{
				Toast.makeText(activity, R.string.Generic_InvalidInput, android.widget.Toast.LENGTH_LONG).show();
			}
			// This runs after the catch too, so an invalid entry still redraws the summaries.
			activity.refreshSummaries();
		}
	}
}
