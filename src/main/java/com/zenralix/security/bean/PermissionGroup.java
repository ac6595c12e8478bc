package com.zenralix.security.bean;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * A titled group of permissions, as the permission categories list shows them.
 */
public final class PermissionGroup {
    private final int name;
    private final List items;

    PermissionGroup(int name, PermissionItem... items) {
        this.name = name;
        this.items = Arrays.asList(items);
    }

    public String getName(Context context) {
        return context.getString(name);
    }

    public List getItems() {
        return items;
    }
}
