/*
 * Opens the messaging app addressed to a per-carrier service number with a preset body, chosen by
 * the carrier given at construction. The user still sends the message.
 */
package com.zenralix.security.ui.networkmanager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenralix.security.service.update.Carrier;

final class SmsCarrierClickListener implements View.OnClickListener {
	final TrafficSettingActivity activity;
	private Carrier currentCarrier;

	public SmsCarrierClickListener(TrafficSettingActivity trafficSettingActivity,
			Carrier currentMobileCarrier) {
		activity = trafficSettingActivity;
		currentCarrier = currentMobileCarrier;
	}

	public final void onClick(View v) {
		String number = null;
		String content = null;
		switch (currentCarrier) {
		case CHINA_MOBILE:
			number = "smsto:10086";
			content = "cxll";
			break;
		case CHINA_UNICOM:
			number = "smsto:10010";
			content = "cxll";
			break;
		case CHINA_TELECOM:
			number = "smsto:10001";
			content = "108";
			break;
		// Unmatched carriers leave number null, so the click is ignored.
		default:
			break;
		}
		if (number != null) {
			Uri smsUri = Uri.parse(number);
			// An smsto: uri with ACTION_SENDTO fills in the recipient, and the sms_body extra
			// supplies the prefilled text.
			Intent intent = new Intent("android.intent.action.SENDTO", smsUri);
			intent.putExtra("sms_body", content);
			activity.startActivity(intent);
		}
	}
}
