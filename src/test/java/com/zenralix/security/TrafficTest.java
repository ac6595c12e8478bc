package com.zenralix.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralix.security.lite.R;
import com.zenralix.security.service.SecurityService;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.service.traffic.ApnManager;
import com.zenralix.security.service.traffic.TrafficDataStore;
import com.zenralix.security.service.traffic.TrafficMonitor;
import com.zenralix.security.service.traffic.TrafficPlan;
import com.zenralix.security.ui.MainActivity;
import com.zenralix.security.ui.networkmanager.TrafficExcessiveDialog;

import java.time.Duration;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

/** The traffic monitor from home's Traffic entry: its three tabs, the monitor, its notification and alarm. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {
    static final long MB = 1024L * 1024L;
    static final int TODAY = TrafficPlan.dayIndexOf(new GregorianCalendar());

    /** Home → Traffic → TrafficMainActivity; Robolectric's TabHost runs no tab, so tab i's own intent is started. */
    static Activity tab(int i) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.HomePage_Feature_TrafficMonitor).performClick();
        TabActivity main = (TabActivity) start(shadowOf(home).getNextStartedActivity());
        main.getTabHost().setCurrentTab(i);
        return start(shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
    }

    static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A day of traffic as TrafficDataStore keeps it: the device's and one uid's. */
    static void record(int day, int uid, long mobile, long wifi) {
        TrafficDataStore.getInstance().getWritableDatabase().execSQL("INSERT INTO uid_usage VALUES (?, ?, ?, 0, ?, 0)", new Object[] {day, uid, mobile, wifi});
        TrafficDataStore.getInstance().getWritableDatabase().execSQL("INSERT INTO daily VALUES (?, ?, 0, ?, 0)", new Object[] {day, mobile, wifi});
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the preference's row; with an input id, types into its dialog and presses OK. */
    static AlertDialog click(PreferenceActivity settings, String key, int inputId, String input) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == settings.findPreference(key))
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (inputId != 0)
            ((EditText) dialog.findViewById(inputId)).setText(input);
        if (input != null)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void summaryShowsPlanTodayAndPeriodUse() throws Exception {
        record(TODAY, 10123, 30 * MB, 20 * MB);
        record(TODAY - 40, 10123, 7 * MB, 7 * MB);
        TrafficPlan.getInstance().setLimit(100 * MB);
        TrafficPlan.getInstance().setCorrection(20 * MB);
        View summary = tab(0).getWindow().getDecorView();
        assertEquals("Monthly plan: 105 MB", text(summary, R.id.TxvTrafficMonthly));
        assertEquals("31.46 MB", text(summary, R.id.TxvArdyUsedTrafficDayG));
        assertEquals("52.43 MB", text(summary, R.id.TxvArdyUsedTrafficMonthG));
        assertEquals("20.97 MB", text(summary, R.id.TxvArdyUsedTrafficDayW));
        assertEquals("20.97 MB", text(summary, R.id.TxvArdyUsedTrafficMonthW));
        assertEquals("50%", text(summary, R.id.TxvAppUnit));
        find(summary, "Mobile data off").performClick();
        assertFalse(ApnManager.getInstance().isApnDisabled());
    }

    @Test
    public void permissionsTabListsAppsWithTrafficAndMenuWritesNetworkPermissions() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.web";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.uid = 10123;
        info.requestedPermissions = new String[] {"android.permission.INTERNET"};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        PrivacyManager.getInstance().updatePermission(info.packageName);
        record(TODAY, 10123, 3 * MB, 2 * MB);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity perms = tab(1);
        assertEquals("2 apps use the network", text(perms.getWindow().getDecorView(), R.id.totalNetApp));
        ListView list = perms.findViewById(R.id.listviewNetPermissionApplication);
        View row = list.getChildAt(0);
        assertEquals("com.example.web", text(row, R.id.TxvNameNetPermission));
        assertEquals("Now: 5.2 MB This period: 5.2 MB", text(row, R.id.TxvUsedDayAndMonthNetPermission));
        list.performItemClick(row, 0, 0);
        assertTrue(find(shadowOf(perms.getApplication()).getLatestPopupWindow().getContentView(),
                "Mobile data: Now: 3.1 MB This period: 3.1 MB").isShown());
        // Without the root loader the firewall is unsupported: a notice, no menu, an uninstall button per app.
        assertTrue(find(perms.getWindow().getDecorView(), "Root access is needed to control network access.").isShown());
        RoboMenu menu = new RoboMenu(perms);
        assertFalse(perms.onPrepareOptionsMenu(menu));
        assertEquals(0, menu.size());
        row.findViewById(R.id.NetPermissionInfo_Uninstall).performClick();
        assertEquals("package:com.example.web", shadowOf(perms).getNextStartedActivity().getDataString());
        // The menu's items: 1 rejects both networks, 2 allows mobile only.
        shadowOf(perms).clickMenuItem(1);
        shadowOf(perms).clickMenuItem(2);
        assertEquals(2, PrivacyManager.getInstance().getAppPermission(10123).getPermission(128).intValue());
        assertEquals(0, PrivacyManager.getInstance().getAppPermission(10123).getPermission(256).intValue());
        // Once the app is gone, uninstall has nothing to start.
        shadowOf(perms.getPackageManager()).deletePackage("com.example.web");
        row.findViewById(R.id.NetPermissionInfo_Uninstall).performClick();
        assertNull(shadowOf(perms).getNextStartedActivity());
    }

    @Test
    public void settingsTabSetsPlanCorrectsUsagePicksBillingDayAndClearsData() throws Exception {
        record(TODAY, 10123, 4 * MB, 0);
        TrafficMonitor.getInstance().start();
        PreferenceActivity settings = (PreferenceActivity) tab(2);
        TrafficPlan plan = TrafficPlan.getInstance();
        for (String bad : new String[] {"0", "abc"}) {
            click(settings, "TrafficDataPlan", R.id.EtSettingPkgNum, bad);
            assertEquals("Invalid input", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(-1L, plan.getDataPlan());
        click(settings, "TrafficDataPlan", R.id.EtSettingPkgNum, "50");
        assertEquals(50 * MB, plan.getDataPlan());
        assertEquals("52 MB", settings.findPreference("TrafficDataPlan").getSummary().toString());

        click(settings, "TrafficAdjust", R.id.EtAdjustArdUsedSettingNum, "10");
        assertEquals(6 * MB, plan.getUsageAdjustment());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("10.00MB", settings.findPreference("TrafficAdjust").getSummary().toString());

        AlertDialog days = click(settings, "TrafficBillingDay", 0, null);
        days.getListView().performItemClick(null, 14, 14);
        days.dismiss(); // ListPreference posts this to the dialog's decor view, which Robolectric never attaches
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, plan.getBillingDay());
        assertEquals("15", settings.findPreference("TrafficBillingDay").getSummary().toString());

        click(settings, "TrafficDataClean", 0, "");
        assertEquals(0L, plan.getTodayUsage().getMobileRx());
        assertTrue(TrafficMonitor.getInstance().isRunning());
        assertEquals("6.00MB", settings.findPreference("TrafficAdjust").getSummary().toString());
    }

    static String trafficHint(SecurityService service) {
        return text(shadowOf(service).getLastForegroundNotification().contentView.apply(service, new LinearLayout(service)), R.id.traffic_hint);
    }

    @Test
    public void monitorFeedsServiceNotificationAndAlarmTogglesApn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTrafficStats.setMobileRxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(9000);
        TrafficPlan.getInstance().setLimit(2 * MB);
        SecurityService service = Robolectric.buildService(SecurityService.class).create().startCommand(0, 1).get();
        ShadowTrafficStats.setMobileRxBytes(1000 + (int) (3 * MB));
        ShadowTrafficStats.setTotalRxBytes(9000 + (int) (4 * MB));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1 * MB, TrafficPlan.getInstance().getTodayUsage().getWifiRx());
        assertEquals("Mobile data today 3.1 MB, this period 3.1 MB, 1.0 MB over the plan", trafficHint(service));

        Activity alarm = start(shadowOf(app).getNextStartedActivity());
        assertTrue(ApnManager.getInstance().isApnDisabled());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ApnManager.getInstance().isApnDisabled());
        assertTrue(alarm.isFinishing());
        Activity cancelled = start(new Intent(app, TrafficExcessiveDialog.class));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());

        // A counter below its last value was reset and counts in full; still over the plan, no second alarm.
        ShadowTrafficStats.setMobileRxBytes(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(3 * MB + 500, TrafficPlan.getInstance().getTodayUsage().getMobileRx());
        assertNull(shadowOf(app).getNextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_traffic_monitor", false).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TrafficMonitor.getInstance().isRunning());
    }
}
