/*
 * Reads a whole number of megabytes from the dialog's text field and stores it, in bytes, as the
 * traffic limit.
 */
package com.zenralix.security.ui.networkmanager;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zenralix.security.lite.R;

final class LimitEntryDialogListener implements android.content.DialogInterface.OnClickListener
{
	final TrafficSettingActivity activity;
	private final EditText input;

	LimitEntryDialogListener(TrafficSettingActivity trafficSettingActivity, EditText edittext)
	{
		activity = trafficSettingActivity;
		input = edittext;
	}

	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// Blank or whitespace-only input is ignored silently, with no toast.
		if (!"".equals(input.getText().toString().trim()))
		{
			try
			{
				// input is in megabytes
				Long limitBytes = Long.valueOf(Long.parseLong(input.getText().toString().trim()) * 1024L * 1024L);
				// Zero and negative values take the same toast path as text that does not parse.
				// For example, 100 becomes 100 * 1048576 = 104857600 bytes.
				if (limitBytes.longValue() <= 0L)
					throw new NumberFormatException();
				activity.trafficManager.setLimit(limitBytes.longValue());
				return;
			}
			catch (NumberFormatException numberformatexception)
			{
				Toast.makeText(activity, R.string.Generic_InvalidInput, android.widget.Toast.LENGTH_LONG).show();
			}
		}
	}
}
