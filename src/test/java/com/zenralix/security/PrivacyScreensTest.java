package com.zenralix.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralix.security.bean.EventLog;
import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.bean.PermissionGroup;
import com.zenralix.security.lite.R;
import com.zenralix.security.service.SecurityService;
import com.zenralix.security.service.core.FirewallType;
import com.zenralix.security.service.privacy.HipsManager;
import com.zenralix.security.service.privacy.PermissionRecordStore;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.ui.MainActivity;
import com.zenralix.security.ui.SettingActivity;
import com.zenralix.security.ui.privacy.HIPSEntry;
import com.zenralix.security.ui.privacy.PrivacyAppListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The HIPS screens as a user reaches them: Home → HIPS tabs, Settings → HIPS settings. The privacy
 * database outlives one test, so each test uses uids of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyScreensTest {
    static final String NET = "android.permission.INTERNET", CONTACTS = "android.permission.READ_CONTACTS";

    @Before
    public void runLoadersInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void install(String pkg, int uid, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        info.applicationInfo.flags = flags;
        info.requestedPermissions = permissions;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        PrivacyManager.getInstance().updatePermission(pkg);
    }

    /** Home → HIPS, then the activity of the tab with this label, as the tab host starts it. */
    static Activity tab(String label) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.HomePage_Feature_HIPS).performClick();
        HIPSEntry entry = Robolectric.buildActivity(HIPSEntry.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Object spec = Shadow.extract(shadowOf(entry.getTabHost()).getSpecByTag(label));
        return start(((ShadowTabHost.ShadowTabSpec) spec).getContentAsIntent());
    }

    static Activity start(Intent intent) {
        Class type = ReflectionHelpers.loadClass(PrivacyScreensTest.class.getClassLoader(), intent.getComponent().getClassName());
        Activity activity = (Activity) Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View find(View view, Class type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString())))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null)
                return found;
        }
        return null;
    }

    static ListView list(Activity activity) {
        return (ListView) find(activity.getWindow().getDecorView(), ListView.class, null);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The action shown on the config row of a permission. */
    static TextView action(Activity config, String permission) {
        View name = find(config.getWindow().getDecorView(), TextView.class, permission);
        return (TextView) ((ViewGroup) name.getParent()).getChildAt(1);
    }

    static int stored(int uid, int perm) {
        return PrivacyManager.getInstance().getAppPermission(uid).getPermission(perm).intValue();
    }

    @Test
    public void appListOpensConfigWhereRejectIsStored() {
        install("com.example.sms", 10201, 0, "android.permission.SEND_SMS", NET);
        Activity apps = tab("Apps");
        ListView list = list(apps);
        assertEquals("3 permissions", text(shadowOf(list).findItemContainingText("com.example.sms"), R.id.version));
        shadowOf(list).clickFirstItemContainingText("com.example.sms");
        Intent open = shadowOf(apps).getNextStartedActivity();
        TextView sms = action(start(open), "Send text messages");
        assertEquals("Prompt", sms.getText().toString());
        sms.performClick();
        assertEquals(0, stored(10201, 1));
        assertEquals("Reject", action(start(open), "Send text messages").getText().toString());
    }

    @Test
    public void categoriesShowScoresAndOpenThePermissionList() {
        install("com.example.book", 10211, 0, CONTACTS);
        PrivacyManager manager = PrivacyManager.getInstance();
        manager.setPermission(manager.getAppPermission(10211), 8, 2);
        PermissionRecordStore store = PermissionRecordStore.getInstance();
        for (int action : new int[] {2, 2, 0})
            store.insertLog(new EventLog(10211, 8, 1000, "Contacts", "read", action));
        store.insertLog(new EventLog(10211, 1, 1000, "SMS", "sent", 0));

        Activity categories = tab("Permissions");
        ListView list = list(categories);
        View row = shadowOf(list).findItemContainingText("Read contacts");
        assertEquals("1", text(row, R.id.score));
        assertEquals("1 apps allowed", text(row, R.id.component));
        PrivacyAppListAdapter network = new PrivacyAppListAdapter(categories, (PermissionGroup) PermissionCatalog.INSTANCE.groups.get(2));
        network.rebuildItems();
        assertEquals(categories.getString(R.string.HIPS_Group_Network), text(network.getView(0, null, list), R.id.header));
        shadowOf(list).clickFirstItemContainingText("Read contacts");

        Activity permissions = start(shadowOf(categories).getNextStartedActivity());
        row = shadowOf(list(permissions)).findItemContainingText("com.example.book");
        assertEquals("Allowed: 2", text(row, R.id.HIPS_Action_Accept_Count));
        assertEquals("Blocked: 1", text(row, R.id.HIPS_Action_Reject_Count));
    }

    @Test
    public void eventLogExpandsOnTapAndLongPressChangesThePermission() {
        install("com.example.spy", 10221, 0, CONTACTS);
        PermissionRecordStore.getInstance().insertLog(
                new EventLog(10221, 8, System.currentTimeMillis(), "Contacts read", "42 entries", 1));

        ListView list = list(tab("Event log"));
        int position = shadowOf(list).findIndexOfItemContainingText("Contacts read");
        View row = list.getChildAt(position);
        assertEquals("com.example.spy", text(row, R.id.pkgname));
        assertFalse(row.findViewById(R.id.event_content).isShown());
        shadowOf(list).performItemClick(position);
        assertTrue(row.findViewById(R.id.event_content).isShown());

        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("com.example.spy: always block Read contacts", shadowOf(dialog).getItems()[2].toString());
        shadowOf(dialog).clickOnItem(2);
        assertEquals(0, stored(10221, 8));
    }

    static View overlay(String text) {
        Object windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View view : ((ShadowWindowManagerImpl) windows).getViews()) {
            if (find(view, TextView.class, text) != null)
                return view;
        }
        return null;
    }

    @Test
    public void hipsSettingStartsTheServiceWhichFallsBackWithoutRoot() throws Exception {
        Robolectric.buildService(SecurityService.class).create().startCommand(0, 0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(settings.getListView()).clickFirstItemContainingText("Privacy protection");
        PreferenceActivity hips = (PreferenceActivity) start(shadowOf(settings).getNextStartedActivity());
        shadowOf(hips.getListView()).clickFirstItemContainingText("Enable privacy protection");

        // Without a loader the root start fails: the state returns to 0 and the switch goes off.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(hips);
        for (int i = 0; i < 600 && prefs.getBoolean("enable_hips_service", false); i++)
            Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("enable_hips_service", true));
        assertEquals(0, HipsManager.getInstance().getState());
        assertNotNull(overlay("Privacy protection could not be started."));
        assertFalse(((CheckBoxPreference) hips.findPreference("enable_hips_service")).isChecked());
    }

    @Test
    public void networkRowsAreTwoStateAndPairedUnderTheUidFirewall() {
        install("com.example.web", 10231, 0, NET);
        Activity apps = tab("Apps");
        shadowOf(list(apps)).clickFirstItemContainingText("com.example.web");
        Activity config = start(shadowOf(apps).getNextStartedActivity());
        action(config, "Wi-Fi").performClick();
        assertEquals(0, stored(10231, 256));
        assertEquals("Accept", action(config, "Mobile data").getText().toString());

        ReflectionHelpers.setField(config, "firewallType", FirewallType.FIREWALL_UIDFIREWALL);
        action(config, "Mobile data").performClick();
        action(config, "Mobile data").performClick();
        assertEquals(2, stored(10231, 256));
        assertEquals("Accept", action(config, "Wi-Fi").getText().toString());
    }

    @Test
    public void coreSystemAppIsBadgedAndLockedToItsConfig() {
        install("com.example.radio", 1001, ApplicationInfo.FLAG_SYSTEM, NET);
        View radio = shadowOf(list(tab("Apps"))).findItemContainingText("com.example.radio");
        assertTrue(radio.findViewById(R.id.system).isShown());
        assertFalse(radio.findViewById(R.id.action).isShown());

        // The event log shortcut of a core system uid offers only its config screen.
        PermissionRecordStore.getInstance().insertLog(new EventLog(1001, 128, System.currentTimeMillis(), "Net", "", 2));
        Activity log = tab("Event log");
        ListView list = list(log);
        int position = shadowOf(list).findIndexOfItemContainingText("Net");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(0);
        assertEquals(1001, shadowOf(log).getNextStartedActivity().getIntExtra("package_id", 0));
    }
}
