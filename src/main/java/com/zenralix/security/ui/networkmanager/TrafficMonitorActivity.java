/*
 * Lists apps with their network permissions and traffic for the current billing period, and lets
 * the user allow or reject mobile and Wi-Fi access for all of them at once. onResume runs
 * refreshPermissionState, which picks the header and notice from the root state and firewall type,
 * works out the period's day range and starts a TrafficLoadTask. FirewallService status changes
 * run the same refresh again while the activity is in front. Item clicks open a detail popup only
 * after loading has finished, and the options menu offers per-network or combined bulk actions
 * depending on the firewall type.
 */
package com.zenralix.security.ui.networkmanager;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralix.security.bean.PermissionItem;
import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.core.FirewallService;
import com.zenralix.security.service.core.FirewallType;
import com.zenralix.security.service.core.internal.ServiceStatusListener;
import com.zenralix.security.service.privacy.HipsManager;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.service.traffic.TrafficPlan;
import com.zenralix.security.service.update.UpdateMonitor;
import com.zenralix.security.ui.privacy.PrivacyDialogManager;
import com.zenralix.security.ui.widgets.DialogBuilder;
import com.zenralix.security.ui.widgets.ListViewHelper;
import com.zenralix.security.ui.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class TrafficMonitorActivity extends Activity implements
		AdapterView.OnItemClickListener, ServiceStatusListener {
	private TitleBar titleBar;

	/**
	 * True until the options menu has been filled once; onPrepareOptionsMenu clears it, so menu
	 * items are added only on its first call.
	 */
	private boolean menuPending;

	private LinearLayout nffwHeader;

	private LinearLayout uidfwHeader;

	private HipsManager hipsManager;

	PrivacyManager privacyManager;

	TrafficPlan trafficManager;

	PermissionItem mobileRules;

	PermissionItem wifiRules;

	boolean initialized;

	ListViewHelper appListHelper;

	List appEntries;

	/**
	 * First and last day index of the billing period, set by refreshPermissionState and passed to
	 * the detail popup.
	 */
	int periodStart;

	int periodEnd;

	/**
	 * Per-app usage data that onItemClick hands to the detail popup, and only after the load task
	 * has finished.
	 */
	SparseArray appUsageCache;

	PermissionAdapter adapter;

	private FirewallService firewallService;

	TextView totalAppText;

	/**
	 * Firewall type, read again on every refresh. It chooses the visible header and which bulk
	 * actions the menu offers.
	 */
	FirewallType firewallMode;

	private int billingDay;

	/**
	 * refreshPermissionState starts this task only from PENDING, or replaces it from FINISHED; a
	 * running task is left alone.
	 */
	private TrafficLoadTask loadTask;

	private ListView appList;

	private ItemDetailPopup itemDetailPopup;

	UpdateMonitor resourceHolder;

	View.OnClickListener mobileToggleListener;

	View.OnClickListener wifiToggleListener;

	View.OnClickListener allToggleListener;

	View.OnClickListener uninstallListener;

	/**
	 * Builds the click listeners once for each activity instance, each holding this activity.
	 */
	public TrafficMonitorActivity() {
		menuPending = true;
		mobileToggleListener = new MobileToggleListener(this);
		wifiToggleListener = new WifiToggleListener(this);
		allToggleListener = new AllToggleListener(this);
		uninstallListener = new UninstallClickListener(this);
	}

	/**
	 * Runs on every resume and every status change, so the views, managers and loadTask must
	 * already be set up by onCreate.
	 */
	private void refreshPermissionState() {
		titleBar.clearNotice();
		firewallMode = firewallService.getFirewallType();
		// The root state is checked before the firewall type, so a HipsManager state of 0 hides
		// both headers whatever the type is.
		if (hipsManager.getState() == 0) {
			titleBar.showNotice(
					getString(R.string.Traffic_Permission_NoRoot), PrivacyDialogManager.createShowPromptListener());
			nffwHeader.setVisibility(View.GONE);
			uidfwHeader.setVisibility(View.GONE);
		} else if (firewallMode == FirewallType.FIREWALL_UNSUPPORTED) {
			titleBar.showNotice(getString(R.string.HIPS_Loading), null);
			nffwHeader.setVisibility(View.GONE);
			uidfwHeader.setVisibility(View.GONE);
		} else if (firewallMode == FirewallType.FIREWALL_NFFIREWALL) {
			nffwHeader.setVisibility(View.VISIBLE);
			uidfwHeader.setVisibility(View.GONE);
		} else {
			nffwHeader.setVisibility(View.GONE);
			uidfwHeader.setVisibility(View.VISIBLE);
		}
		billingDay = trafficManager.getBillingDay();
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		// The period starts on the
		// billing day of this month, or of last month if that day is still ahead. Example: billing
		// day 15 and today the 10th gives a start of the 15th of last month. Today the 20th gives
		// the 15th of this month. Because this calendar is created first, on the billing day
		// itself it is not after now, so the period starts today.
		gregorianCalendar.set(Calendar.DAY_OF_MONTH, billingDay);
		GregorianCalendar now = new GregorianCalendar();
		if (gregorianCalendar.after(now)) {
			gregorianCalendar.add(Calendar.MONTH, -1);
		}
		periodStart = TrafficPlan.dayIndexOf(gregorianCalendar);
		periodEnd = TrafficPlan.dayIndexOf(now);
		// A RUNNING task matches no case and keeps going, so a refresh during loading does not
		// start a second load.
		switch (loadTask.getStatus()) {
		case PENDING:
			loadTask.execute(new Void[0]);
			break;
		case FINISHED:
			// a finished AsyncTask cannot run again, so start a fresh one
			loadTask = new TrafficLoadTask(this);
			loadTask.execute(new Void[0]);
			break;
		}
	}

	/**
	 * Asks for confirmation with the app's label. Only Yes passes the item to
	 * AppConfigDialogListener; No just closes the dialog because its listener is null.
	 */
	static void showAppConfigDialog(TrafficMonitorActivity activity,
			AppTrafficItem appItem) {
		new DialogBuilder(activity)
				.setTitle(android.R.string.dialog_alert_title)
				.setMessage(activity.getString(R.string.HIPS_App_UntrustFirst,
						appItem.getLabel()))
				.setPositiveButton(android.R.string.yes,
						new AppConfigDialogListener(activity, appItem))
				.setNegativeButton(android.R.string.no, null).create().show();
	}

	/**
	 * A null argument leaves that network untouched. Each value goes to PrivacyManager under the
	 * codes used to look up mobileRules (128) and wifiRules (256), as 2 for allow and 0 for
	 * reject. It is also copied into the item's flag so the list redraws without a reload.
	 * Example: (true, null) sets every mobile permission and mobileFlag to 2 and keeps Wi-Fi as it
	 * was.
	 */
	private void applyRulesToAll(Boolean allowMobile, Boolean allowWifi) {
		for (Iterator it = appEntries.iterator(); it.hasNext();) {
			AppTrafficItem appItem = (AppTrafficItem) it.next();
			if (allowMobile != null) {
				privacyManager.setPermission(appItem.getAppPermission(), 128,
						allowMobile.booleanValue() ? 2 : 0);
				appItem.mobileFlag = allowMobile.booleanValue() ? 2 : 0;
			}
			if (allowWifi != null) {
				privacyManager.setPermission(appItem.getAppPermission(), 256,
						allowWifi.booleanValue() ? 2 : 0);
				appItem.wifiFlag = allowWifi.booleanValue() ? 2 : 0;
			}
		}
		// The list is notified once after the loop rather than once per item.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Redraws the list and rewrites the app count line. With 12 entries,
	 * Traffic_Permission_AppCount is formatted with 12.
	 */
	static void refreshTotals(TrafficMonitorActivity activity) {
		activity.adapter.notifyDataSetChanged();
		activity.totalAppText.setText(activity.getString(
				R.string.Traffic_Permission_AppCount,
				Integer.valueOf(activity.appEntries.size())));
	}

	@Override
	public final void onStatusChanged(boolean flag) {
		refreshPermissionState();
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stopped again in onDestroy.
		resourceHolder = new UpdateMonitor(this);
		setContentView(R.layout.trafficmonitor_permission);
		totalAppText = (TextView) findViewById(R.id.totalNetApp);
		titleBar = (TitleBar) findViewById(R.id.TbtrafficFire);
		appEntries = new ArrayList();
		adapter = new PermissionAdapter(this);
		appList = (ListView) findViewById(R.id.listviewNetPermissionApplication);
		appList.setAdapter(adapter);
		appList.setOnItemClickListener(this);
		appListHelper = new ListViewHelper(this, appList);
		nffwHeader = (LinearLayout) findViewById(R.id.nffw_header);
		uidfwHeader = (LinearLayout) findViewById(R.id.uidfw_header);
		// Permission entries for mobile and Wi-Fi, looked up by the same codes that
		// applyRulesToAll writes.
		mobileRules = PermissionCatalog.INSTANCE.find(128);
		wifiRules = PermissionCatalog.INSTANCE.find(256);
		privacyManager = PrivacyManager.getInstance();
		trafficManager = TrafficPlan.getInstance();
		firewallService = FirewallService.getInstance();
		initialized = true;
		hipsManager = HipsManager.getInstance();
		itemDetailPopup = new ItemDetailPopup(this);
		// Created but not executed here. refreshPermissionState, called from onResume, starts it
		// while it is still PENDING.
		loadTask = new TrafficLoadTask(this);
	}

	@Override
	protected void onDestroy() {
		resourceHolder.stop();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// Clicks are ignored until the load has finished, so the popup is bound only after
		// loading.
		if (loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED) {
			AppTrafficItem appItem = (AppTrafficItem) appEntries.get(position);
			if (appItem != null) {
				// Binds the billing period, the app's uid, the shared usage cache and the item's
				// mobile and Wi-Fi figures for today and for the period, then shows the popup at
				// the clicked row.
				itemDetailPopup.bind(periodStart, periodEnd, appItem.getAppPermission().getUid(),
						appUsageCache, appItem.mobileToday,
						appItem.mobilePeriod, appItem.wifiToday,
						appItem.wifiPeriod);
				itemDetailPopup.showAt(view, adapterview);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);

		// Ids 0 and 1 come from the UID firewall menu and set both networks. Ids 2 to 5 come from
		// the NF firewall menu and set one network each. Other ids go to the superclass.
		case 0:
			applyRulesToAll(Boolean.valueOf(true), Boolean.valueOf(true));
			break;

		case 1:
			applyRulesToAll(Boolean.valueOf(false), Boolean.valueOf(false));
			break;

		case 2:
			applyRulesToAll(Boolean.valueOf(true), null);
			break;

		case 3:
			applyRulesToAll(Boolean.valueOf(false), null);
			break;

		case 4:
			applyRulesToAll(null, Boolean.valueOf(true));
			break;

		case 5:
			applyRulesToAll(null, Boolean.valueOf(false));
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		// Reloads the firewall uids when the screen is left, then stops status callbacks until
		// onResume registers again.
		firewallService.reloadUids();
		firewallService.removeListener(this);
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Items are added only on the first call. For a firewall type that is neither NF nor UID
		// it returns false, so no menu is shown.
		if (menuPending) {
			menuPending = false;
			menu.clear();
			switch (firewallMode) {
			case FIREWALL_NFFIREWALL:
				menu.add(0, 2, 0, R.string.Traffic_Permission_Allow_3G);
				menu.add(0, 3, 1, R.string.Traffic_Permission_Reject_3G);
				menu.add(0, 4, 2, R.string.Traffic_Permission_Allow_WIFI);
				menu.add(0, 5, 3, R.string.Traffic_Permission_Reject_WIFI);
				break;

			case FIREWALL_UIDFIREWALL:
				menu.add(0, 0, 0, R.string.Traffic_Permission_Allow_All);
				menu.add(0, 1, 1, R.string.Traffic_Permission_Reject_All);
				break;

			default:
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onResume() {
		// The refresh runs before registering, so status callbacks arrive only after the first
		// load has been started.
		refreshPermissionState();
		firewallService.addListener(this);
		super.onResume();
	}
}
