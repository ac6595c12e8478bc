package com.zenralix.security.service.privacy;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.PermissionCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The guarded permissions of every installed app, read from the package manager, with the actions
 * the user chose kept in the privacy database, so a choice survives a restart.
 */
public final class PrivacyManager {
    private static PrivacyManager instance;
    /**
     * The Android permissions behind each guarded permission id.
     */
    private static final Map<String, int[]> ANDROID_PERMISSIONS = new HashMap<String, int[]>();

    static {
        ANDROID_PERMISSIONS.put("android.permission.SEND_SMS", new int[] {1});
        ANDROID_PERMISSIONS.put("android.permission.CALL_PHONE", new int[] {2});
        ANDROID_PERMISSIONS.put("android.permission.READ_SMS", new int[] {4});
        ANDROID_PERMISSIONS.put("android.permission.RECEIVE_SMS", new int[] {4});
        ANDROID_PERMISSIONS.put("android.permission.WRITE_SMS", new int[] {4});
        ANDROID_PERMISSIONS.put("android.permission.READ_CONTACTS", new int[] {8});
        ANDROID_PERMISSIONS.put("android.permission.WRITE_CONTACTS", new int[] {8});
        ANDROID_PERMISSIONS.put("android.permission.READ_CALL_LOG", new int[] {16});
        ANDROID_PERMISSIONS.put("android.permission.WRITE_CALL_LOG", new int[] {16});
        ANDROID_PERMISSIONS.put("android.permission.ACCESS_FINE_LOCATION", new int[] {32});
        ANDROID_PERMISSIONS.put("android.permission.ACCESS_COARSE_LOCATION", new int[] {32});
        ANDROID_PERMISSIONS.put("android.permission.READ_PHONE_STATE", new int[] {64, 1024});
        ANDROID_PERMISSIONS.put("android.permission.INTERNET", new int[] {128, 256});
        ANDROID_PERMISSIONS.put("android.permission.MODIFY_AUDIO_SETTINGS", new int[] {2048});
    }

    private final Context context;
    private final SQLiteDatabase database;
    private final SparseArray<AppPermission> apps = new SparseArray<AppPermission>();
    private final List<AppPermissionListener> listeners = new CopyOnWriteArrayList<AppPermissionListener>();

    private PrivacyManager(Context context) {
        this.context = context;
        PrivacyDatabaseHelper.init(context);
        database = PrivacyDatabaseHelper.getInstance().getWritableDatabase();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS))
            addPackage(info);
        Cursor cursor = database.query("appsetting", new String[] {"uid", "perm", "value"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            AppPermission app = apps.get(cursor.getInt(0));
            if (app != null)
                app.setPermission(cursor.getInt(1), cursor.getInt(2));
        }
        cursor.close();
        cursor = database.query("appstate", new String[] {"uid", "enabled"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            AppPermission app = apps.get(cursor.getInt(0));
            if (app != null)
                app.setEnabled(cursor.getInt(1) != 0);
        }
        cursor.close();
    }

    public static void init(Context context) {
        instance = new PrivacyManager(context);
    }

    public static PrivacyManager getInstance() {
        return instance;
    }

    /**
     * Adds the package's requested permissions to its uid's app, with the default action for
     * each one the app had not requested before. Returns the mask of those new permissions.
     */
    private int addPackage(PackageInfo info) {
        AppPermission app = apps.get(info.applicationInfo.uid);
        if (app == null) {
            app = new AppPermission(info.applicationInfo.uid, info.packageName,
                    (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            apps.put(app.getUid(), app);
        }
        int added = 0;
        if (info.requestedPermissions != null) {
            for (String name : info.requestedPermissions) {
                int[] ids = ANDROID_PERMISSIONS.get(name);
                for (int i = 0; ids != null && i < ids.length; i++) {
                    if (app.getPermission(ids[i]) == null) {
                        app.setPermission(ids[i], PermissionCatalog.INSTANCE.find(ids[i]).getDefaultAction());
                        added |= ids[i];
                    }
                }
            }
        }
        return added;
    }

    /**
     * The app that the process with this pid runs, or null when no running process has it.
     */
    public AppPermission getApp(int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (int i = 0; processes != null && i < processes.size(); i++) {
            if (processes.get(i).pid == pid)
                return getAppPermission(processes.get(i).uid);
        }
        return null;
    }

    public synchronized AppPermission getAppPermission(int uid) {
        return apps.get(uid);
    }

    public synchronized AppPermission findPermission(String packageName) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.valueAt(i).getPackageName().equals(packageName))
                return apps.valueAt(i);
        }
        return null;
    }

    /**
     * Stores the action for one permission of the app.
     */
    public void setPermission(AppPermission app, int id, int value) {
        synchronized (this) {
            app.setPermission(id, value);
            ContentValues values = new ContentValues();
            values.put("uid", app.getUid());
            values.put("perm", id);
            values.put("value", value);
            database.replace("appsetting", null, values);
        }
        for (AppPermissionListener listener : listeners)
            listener.onAppChanged(app);
    }

    /**
     * Stores the permission's default action for the app.
     */
    public void initPermission(AppPermission app, int id) {
        setPermission(app, id, PermissionCatalog.INSTANCE.find(id).getDefaultAction());
    }

    public void setAppEnabled(int uid, boolean enabled) {
        AppPermission app;
        synchronized (this) {
            app = apps.get(uid);
            if (app == null)
                return;
            app.setEnabled(enabled);
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("enabled", enabled ? 1 : 0);
            database.replace("appstate", null, values);
        }
        for (AppPermissionListener listener : listeners)
            listener.onAppChanged(app);
    }

    /**
     * Reads the package again after an install or update. Returns its app, or null when the
     * package is not installed.
     */
    public AppPermission updatePermission(String packageName) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        AppPermission app;
        boolean added;
        int change;
        synchronized (this) {
            added = apps.get(info.applicationInfo.uid) == null;
            change = addPackage(info);
            app = apps.get(info.applicationInfo.uid);
        }
        for (AppPermissionListener listener : listeners) {
            if (added)
                listener.onAppAdded(app);
            else
                listener.onAppUpdated(app, change);
        }
        return app;
    }

    /**
     * Forgets the app and its stored actions once its package is removed.
     */
    public void removePermission(int uid, String packageName) {
        AppPermission app;
        synchronized (this) {
            app = apps.get(uid);
            if (app == null)
                return;
            apps.remove(uid);
            String[] args = new String[] {Integer.toString(uid)};
            database.delete("appsetting", "uid = ?", args);
            database.delete("appstate", "uid = ?", args);
        }
        for (AppPermissionListener listener : listeners)
            listener.onAppRemoved(app);
    }

    /**
     * The apps holding any permission in the given ids or masks, limited to the filter's package
     * ids when it has them.
     */
    public synchronized List queryAppPermissions(QueryFilter filter, int... masks) {
        List result = new ArrayList();
        for (int i = 0; i < apps.size(); i++) {
            AppPermission app = apps.valueAt(i);
            if (filter != null && filter.packageIds != null && !contains(filter.packageIds, app.getUid()))
                continue;
            for (int mask : masks) {
                if ((app.getPermissionMask() & mask) != 0) {
                    result.add(app);
                    break;
                }
            }
        }
        return result;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value)
                return true;
        }
        return false;
    }

    /**
     * The number of apps allowed to use any of the permissions, system apps counted only when
     * asked for.
     */
    public synchronized int getScore(boolean includeSystem, int[] ids) {
        int score = 0;
        for (int i = 0; i < apps.size(); i++) {
            AppPermission app = apps.valueAt(i);
            if (app.isSystemApp() && !includeSystem)
                continue;
            for (int id : ids) {
                if (app.getPermission(id) != null
                        && PermissionCatalog.INSTANCE.find(id).getState(app.getPermission(id)).getAction() == 2) {
                    score++;
                    break;
                }
            }
        }
        return score;
    }

    public void registerListener(AppPermissionListener listener) {
        listeners.add(listener);
    }
}
