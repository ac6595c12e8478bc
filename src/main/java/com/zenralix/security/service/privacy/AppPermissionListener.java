package com.zenralix.security.service.privacy;

import com.zenralix.security.bean.AppPermission;

/**
 * Hears PrivacyManager's changes: an app installed, removed or updated (change is the mask of
 * permissions it newly requests), or a stored action changed.
 */
public interface AppPermissionListener {
    void onAppAdded(AppPermission app);

    void onAppRemoved(AppPermission app);

    void onAppUpdated(AppPermission app, int change);

    void onAppChanged(AppPermission app);
}
