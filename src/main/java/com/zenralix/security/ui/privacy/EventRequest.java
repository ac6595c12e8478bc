/*
 * Holds the data for one permission prompt: the app, the permission, the calling pid and uid, the
 * title and detail shown in the dialog, and whether ask may cache the answer.
 */
package com.zenralix.security.ui.privacy;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.PermissionItem;

public final class EventRequest {

    public EventRequest(boolean cacheResult) {
        this.cacheResult = cacheResult;
    }

    public AppPermission app;
    public PermissionItem permission;
    public int pid;
    public int uid;
    public boolean cacheResult;
    public String title;
    public String detail;

}
