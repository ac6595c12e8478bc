package com.zenralix.security.bean;

import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The guarded permissions of one app (one uid) with the action stored for each. The uid is also
 * the app's package id in the record store.
 */
public final class AppPermission {
    private final int uid;
    private final String packageName;
    private final boolean systemApp;
    private boolean enabled = true;
    private final Map<Integer, Integer> settings = new TreeMap<Integer, Integer>();

    public AppPermission(int uid, String packageName, boolean systemApp) {
        this.uid = uid;
        this.packageName = packageName;
        this.systemApp = systemApp;
    }

    public int getUid() {
        return uid;
    }

    public int getPackageId() {
        return uid;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The stored action for a permission, or null when the app has none for it.
     */
    public Integer getPermission(int id) {
        return settings.get(id);
    }

    public void setPermission(int id, int value) {
        settings.put(id, value);
    }

    public List getPermissions() {
        return new ArrayList<Integer>(settings.keySet());
    }

    public int getPermissionMask() {
        int mask = 0;
        for (int id : settings.keySet())
            mask |= id;
        return mask;
    }

    /**
     * Permission id and stored action, in pairs.
     */
    public List getRules() {
        List<Integer> rules = new ArrayList<Integer>();
        for (Map.Entry<Integer, Integer> entry : settings.entrySet()) {
            rules.add(entry.getKey());
            rules.add(entry.getValue());
        }
        return rules;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Core system uids are shared by the platform itself, so their settings are not changed.
     */
    public boolean isLocked() {
        return uid < Process.FIRST_APPLICATION_UID;
    }

    public boolean isEmpty() {
        return settings.isEmpty();
    }

    public boolean isSystemApp() {
        return systemApp;
    }
}
