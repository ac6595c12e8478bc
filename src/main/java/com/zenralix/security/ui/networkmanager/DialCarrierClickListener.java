/*
 * Opens the dialer prefilled with a service number chosen by the carrier given at construction.
 * Only the DIAL screen is shown, and the user still places the call.
 */
package com.zenralix.security.ui.networkmanager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenralix.security.service.update.Carrier;

final class DialCarrierClickListener implements View.OnClickListener {
	final TrafficSettingActivity activity;
	private Carrier currentCarrier;

	public DialCarrierClickListener(TrafficSettingActivity trafficSettingActivity,
			Carrier currentMobileCarrier) {
		activity = trafficSettingActivity;
		currentCarrier = currentMobileCarrier;
	}

	public final void onClick(View v) {
		String number = null;
		switch (currentCarrier) {
		case CHINA_MOBILE:
			number = "tel:10086";
			break;
		case CHINA_UNICOM:
			number = "tel:10010";
			break;
		case CHINA_TELECOM:
			number = "tel:10001";
			break;
		// Any other carrier leaves number null, so the click does nothing.
		default:
			break;
		}
		if (number != null) {
			// ACTION_DIAL only fills in the number and needs the user to confirm, so no call
			// permission is needed.
			Intent intent = new Intent("android.intent.action.DIAL");
			intent.setData(Uri.parse(number));
			activity.startActivity(intent);
		}
	}
}
