/*
 * Dialog button handler that wipes all stored traffic data and then dismisses the dialog. A
 * running traffic monitor is stopped around the wipe and restarted afterwards.
 */
package com.zenralix.security.ui.networkmanager;

import android.content.DialogInterface;

import com.zenralix.security.service.traffic.TrafficDataStore;
import com.zenralix.security.service.traffic.TrafficMonitor;

final class ServiceRestartDialogListener implements android.content.DialogInterface.OnClickListener
{
	final TrafficSettingActivity activity;

	ServiceRestartDialogListener(TrafficSettingActivity trafficSettingActivity)
	{
		activity = trafficSettingActivity;
	}

	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// the monitor is paused while the data is cleared
		TrafficMonitor trafficMonitor = TrafficMonitor.getInstance();
		// The running state is captured first, so a monitor that was already stopped is not
		// started by this click.
		boolean running = trafficMonitor.isRunning();
		if (running)
			trafficMonitor.stop();
		TrafficDataStore.getInstance().clearAll();
		if (running)
			trafficMonitor.start();
		dialogInterface.dismiss();
	}
}
