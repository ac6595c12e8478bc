package com.zenralix.security.ui.privacy;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.PermissionItem;

/**
 * One permission decision passed to PrivacyEventDialog.ask(). cacheResult decides whether the
 * answer is written to NativeCache.
 */
public final class EventRequest {

    public EventRequest(boolean result) {
        cacheResult = result;
    }

    public AppPermission pkgInfo;
    public PermissionItem permType;
    public int sourceId;
    public int uid;
    public boolean cacheResult;
    public String packageName;
    public String description;

}
