/*
 * Dialog button handler that only dismisses the dialog it is attached to, whichever button was
 * pressed.
 */
package com.zenralix.security.ui.networkmanager;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener
{
	final android.app.Activity activity;

	DismissDialogListener(android.app.Activity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.dismiss();
	}
}
