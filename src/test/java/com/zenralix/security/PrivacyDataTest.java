package com.zenralix.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.EventLog;
import com.zenralix.security.bean.PermissionCatalog;
import com.zenralix.security.service.privacy.EventCallback;
import com.zenralix.security.service.privacy.PermissionRecordStore;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.service.privacy.QueryFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy data layer as LBEApplication sets it up: per-app permissions and the event log. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDataTest {
    static AppPermission install(String pkg, int uid, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        info.requestedPermissions = permissions;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return PrivacyManager.getInstance().updatePermission(pkg);
    }

    @Test
    public void settingsLoadPerAppAndSurviveRestart() {
        Application app = RuntimeEnvironment.getApplication();
        AppPermission sms = install("com.example.sms", 10123, "android.permission.SEND_SMS",
                "android.permission.INTERNET");
        assertEquals(1 | 128 | 256, sms.getPermissionMask());
        assertEquals(PermissionCatalog.INSTANCE.find(1).getDefaultAction(), sms.getPermission(1).intValue());
        assertNull(sms.getPermission(8));

        PrivacyManager.getInstance().setPermission(sms, 1, 0);
        PrivacyManager.getInstance().setAppEnabled(10123, false);
        PrivacyManager.init(app);
        AppPermission reread = PrivacyManager.getInstance().getAppPermission(10123);
        assertEquals(0, reread.getPermission(1).intValue());
        assertEquals(false, reread.isEnabled());
        assertSame(reread, PrivacyManager.getInstance().findPermission("com.example.sms"));

        PrivacyManager.getInstance().removePermission(10123, "com.example.sms");
        assertNull(PrivacyManager.getInstance().getAppPermission(10123));
        PrivacyManager.init(app);
        assertEquals(PermissionCatalog.INSTANCE.find(1).getDefaultAction(),
                PrivacyManager.getInstance().getAppPermission(10123).getPermission(1).intValue());
    }

    @Test
    public void loggedEventsAreCountedQueriedAndDeleted() {
        install("com.example.spy", 10124, "android.permission.READ_CONTACTS");
        PermissionRecordStore store = PermissionRecordStore.getInstance();
        List<EventLog> heard = new ArrayList<EventLog>();
        EventCallback callback = heard::add;
        store.addListener(callback);
        store.insertLog(new EventLog("com.example.spy", 8, 1000, "Contacts", "read", 0));
        store.insertLog(new EventLog(10124, 1, 2000, "SMS", "sent", 2));
        store.insertLog(new EventLog(10125, 8, 3000, "Contacts", "other app", 2));
        assertEquals(3, heard.size());

        assertEquals(2, store.countRecords("(type = 8)"));
        QueryFilter filter = new QueryFilter(new int[] {10124});
        List logs = store.queryLogs(filter, "timestamp", false);
        assertEquals(2, logs.size());
        assertEquals("SMS", ((EventLog) logs.get(0)).getTitle());
        assertEquals(10124, ((EventLog) logs.get(1)).getUid());

        filter.types = new int[] {8};
        filter.startTime = 500L;
        filter.endTime = 1500L;
        assertEquals(1, store.queryLogs(filter, null, true).size());
        PrivacyManager.getInstance().removePermission(10124, "com.example.spy");
        assertEquals(1, store.countRecords("1"));
    }

    @Test
    public void whereClauseJoinsThePresentParts() {
        assertEquals("", PermissionRecordStore.buildWhereClause(null, null, null, null, null).toString());
        assertEquals("(pkg in (3, 7)) AND (timestamp >= 100)",
                PermissionRecordStore.buildWhereClause(new int[] {3, 7}, null, 100L, null, null).toString());
        assertEquals("(type = 4) AND (timestamp <= 9) AND (action = 0)",
                PermissionRecordStore.buildWhereClause(null, new int[] {4}, null, 9L, 0).toString());
    }
}
