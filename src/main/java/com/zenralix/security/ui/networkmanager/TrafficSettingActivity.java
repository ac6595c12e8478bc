/*
 * Preference screen for the billing day, data plan, used-traffic adjustment and data clearing,
 * showing each current value as a summary. onCreate computes usedBytes as the stored adjustment
 * plus mobile received and sent bytes for every day of the current billing period. It then
 * registers with TrafficMonitor, so later onTrafficChanged calls replace that value with the
 * period total. Changes to the billing-day or data-plan preferences rebuild the summaries, and
 * static helpers build the data-plan, adjustment and clean dialogs for a given activity. Both
 * listeners registered in onCreate are removed in onDestroy.
 */
package com.zenralix.security.ui.networkmanager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zenralix.security.bean.DailyTraffic;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.traffic.TrafficCallback;
import com.zenralix.security.service.traffic.TrafficMonitor;
import com.zenralix.security.service.traffic.TrafficPlan;
import com.zenralix.security.service.update.Carrier;
import com.zenralix.security.ui.widgets.DialogBuilder;
import com.zenralix.security.ui.widgets.TitleBar;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TrafficSettingActivity extends PreferenceActivity implements
		android.content.SharedPreferences.OnSharedPreferenceChangeListener,
		TrafficCallback {
	private TitleBar titleBar;

	private SharedPreferences prefs;

	private Preference dataPlanPref;

	private Preference adjustPref;

	private Preference cleanPref;

	private ListPreference billingDayPref;

	/**
	 * Mobile bytes used in the current period, shown in the adjustment summary and as the hint of
	 * the adjustment dialog.
	 */
	long usedBytes;

	private TrafficMonitor trafficObserver;

	TrafficPlan trafficManager;

	/**
	 * Converts bytes to mebibytes with two decimals and digit grouping. For example, 1572864 bytes
	 * gives 1.50MB and 2147483648 gives 2,048.00MB; the grouping mark follows the default locale.
	 */
	private static String formatMegabytes(long bytes) {
		DecimalFormat df = new DecimalFormat("#,##0.00");
		return (new StringBuilder(String.valueOf(df.format((double) bytes
				/ 1024D / 1024D)))).append("MB").toString();
	}

	/**
	 * The billing day is 1-based while the array is 0-based, so day 15 shows entry 14 of
	 * trafficBillingDay. A data plan of -1 shows the unlimited text; any other value is formatted
	 * as a file size.
	 */
	final void refreshSummaries() {
		int day = trafficManager.getBillingDay();
		String daystr[] = getResources()
				.getStringArray(R.array.trafficBillingDay);
		billingDayPref.setSummary(daystr[day - 1]);
		adjustPref.setSummary(formatMegabytes(usedBytes));
		long dataPlan = trafficManager.getDataPlan();
		if (dataPlan != -1L) {
			dataPlanPref.setSummary(Formatter.formatShortFileSize(this,
					dataPlan));
		} else {
			dataPlanPref.setSummary(R.string.Traffic_Monitor_DataPlan_Unlimited);
		}
	}

	/**
	 * The hint shows the current plan, or the unlimited text when the plan is -1. OK hands the
	 * field to LimitEntryDialogListener, and Cancel just closes the dialog.
	 */
	static void showDataPlanDialog(TrafficSettingActivity activity) {
		View view = activity.getLayoutInflater().inflate(
				R.layout.trafficmonitor_setting,
				(ViewGroup) activity.findViewById(R.id.trafficsettingPkddialog));
		EditText text = (EditText) view.findViewById(R.id.EtSettingPkgNum);
		if (activity.trafficManager.getDataPlan() == -1L) {
			text.setHint(R.string.Traffic_Monitor_DataPlan_Unlimited);
		} else {
			text.setHint(Formatter.formatShortFileSize(activity,
					activity.trafficManager.getDataPlan()));
		}
		new DialogBuilder(activity).setView(view)
				.setTitle(R.string.Pref_Traffic_DataPlan).useAlertStyle()
				.setPositiveButton(android.R.string.ok,
						new LimitEntryDialogListener(activity, text))
				.setNegativeButton(android.R.string.cancel, null).create()
				.show();
	}

	static void showAdjustDialog(TrafficSettingActivity activity) {
		View view = activity.getLayoutInflater().inflate(
				R.layout.trafficmonitor_adjust_setting, null);
		EditText text = (EditText) view
				.findViewById(R.id.EtAdjustArdUsedSettingNum);
		// Null when no SIM operator can be read, which falls through to the unknown carrier.
		String simOperator = ((TelephonyManager) activity
				.getSystemService("phone")).getSimOperator();
		Carrier carrier;
		// map the SIM's MCC+MNC code to a known carrier
		if (simOperator != null) {
			if (simOperator.equals("46000") || simOperator.equals("46002")) {
				carrier = Carrier.CHINA_MOBILE;
			} else if (simOperator.equals("46001")) {
				carrier = Carrier.CHINA_UNICOM;
			} else if (simOperator.equals("46003")) {
				carrier = Carrier.CHINA_TELECOM;
			} else {
				carrier = Carrier.UNKNWON_CARRIER;
			}
		} else {
			carrier = Carrier.UNKNWON_CARRIER;
		}
		// Without a known carrier the automatic query area is hidden. Otherwise the SMS and call
		// buttons get listeners bound to that carrier.
		if (carrier == Carrier.UNKNWON_CARRIER) {
			view.findViewById(R.id.autoquery).setVisibility(View.GONE);
		} else {
			Button smsButton = (Button) view
					.findViewById(R.id.BtnTrafficArdyUsedSms);
			Button phoneButton = (Button) view
					.findViewById(R.id.BtnTrafficArdyUsedPhone);
			smsButton.setOnClickListener(new SmsCarrierClickListener(activity,
					carrier));
			phoneButton.setOnClickListener(new DialCarrierClickListener(activity,
					carrier));
		}
		// The hint shows the current used amount in MB, for example 1.50MB.
		text.setHint(formatMegabytes(activity.usedBytes));
		new DialogBuilder(activity).setView(view)
				.setTitle(R.string.Pref_Traffic_Adjust).useAlertStyle()
				.setPositiveButton(android.R.string.ok,
						new LimitInputDialogListener(activity, text))
				.setNegativeButton(android.R.string.cancel, null).create()
				.show();
	}

	/**
	 * Yes goes to ServiceRestartDialogListener and No goes to DismissDialogListener.
	 */
	static void showCleanDialog(TrafficSettingActivity activity) {
		new DialogBuilder(activity).setTitle(R.string.Pref_Traffic_Clean)
				.useAlertStyle().setMessage(R.string.Pref_Traffic_Clean_Dialog)
				.setPositiveButton(android.R.string.yes,
						new ServiceRestartDialogListener(activity))
				.setNegativeButton(android.R.string.no,
						new DismissDialogListener(activity)).create().show();
	}

	@Override
	public final void onTrafficChanged(long today, long period) {
		usedBytes = period;
		refreshSummaries();
	}

	@Override
	public final void onTrafficMonitorStateChanged(boolean connected) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.trafficsetting);
		setContentView(R.layout.widget_preference_list_content);
		titleBar = (TitleBar) findViewById(R.id.tb);
		titleBar.setTitleText(getString(R.string.Pref_Main_Traffic_Service));
		titleBar.setBackEnabled(true);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Registered before the preferences are looked up and removed in onDestroy.
		prefs.registerOnSharedPreferenceChangeListener(this);
		trafficManager = TrafficPlan.getInstance();
		dataPlanPref = findPreference("TrafficDataPlan");
		adjustPref = findPreference("TrafficAdjust");
		billingDayPref = (ListPreference) findPreference("TrafficBillingDay");
		// The period starts on the billing day of this month, or of last month when that day is
		// still ahead. Example: billing day 25, with today the 3rd, gives the 25th of last month.
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.set(Calendar.DAY_OF_MONTH, trafficManager.getBillingDay());
		GregorianCalendar now = new GregorianCalendar();
		if (gregorianCalendar.after(now)) {
			gregorianCalendar.add(Calendar.MONTH, -1);
		}
		int periodStart = TrafficPlan.dayIndexOf(gregorianCalendar);
		int periodEnd = TrafficPlan.dayIndexOf(now);
		SparseArray dailyUsage = trafficManager.getDailyUsage(Integer.valueOf(periodStart),
				Integer.valueOf(periodEnd));
		// Starts from the manual adjustment and adds only mobile bytes for each day, so Wi-Fi is
		// not counted. Days with no record add nothing.
		usedBytes = trafficManager.getUsageAdjustment();
		for (int day = periodStart; day <= periodEnd; day++) {
			DailyTraffic dayTraffic = (DailyTraffic) dailyUsage.get(day);
			if (dayTraffic != null) {
				usedBytes += dayTraffic.getMobileRx() + dayTraffic.getMobileTx();
			}
		}

		trafficObserver = TrafficMonitor.getInstance();
		// Registered after the first sum, so later callbacks overwrite usedBytes with
		// TrafficMonitor's figure.
		trafficObserver.addCallback(this);
		dataPlanPref
				.setOnPreferenceClickListener(new ClearDataPreferenceListener(
						this));
		adjustPref.setOnPreferenceClickListener(new ResetPreferenceListener(
				this));
		cleanPref = findPreference("TrafficDataClean");
		cleanPref
				.setOnPreferenceClickListener(new LimitPreferenceListener(this));
		// Fills every summary once, now that usedBytes and the preferences are set.
		refreshSummaries();
	}

	@Override
	protected void onDestroy() {
		// Undoes both registrations made in onCreate, so no callback reaches a destroyed activity.
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		trafficObserver.removeCallback(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedpreferences,
			String key) {
		// Only the billing-day and data-plan keys refresh the summaries; every other key is
		// ignored.
		if (key.equals("TrafficBillingDay")) {
			refreshSummaries();
		} else if (key.equals("TrafficDataPlan")) {
			refreshSummaries();
		}
	}
}
