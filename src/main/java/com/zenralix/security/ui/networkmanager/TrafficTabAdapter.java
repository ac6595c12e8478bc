/*
 * Tab adapter for TrafficMainActivity that only holds the activity; its behaviour comes from
 * HIPSEntryBase.
 */
package com.zenralix.security.ui.networkmanager;

import com.zenralix.security.ui.widgets.HIPSEntryBase;

final class TrafficTabAdapter extends HIPSEntryBase {
	final TrafficMainActivity activity;

	TrafficTabAdapter(TrafficMainActivity trafficMainActivity) {
		super();
		activity = trafficMainActivity;
	}
}
