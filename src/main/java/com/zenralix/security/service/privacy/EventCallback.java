package com.zenralix.security.service.privacy;

import com.zenralix.security.bean.EventLog;

/**
 * Hears each event that PermissionRecordStore logs.
 */
public interface EventCallback {
    void onSecurityEvent(EventLog event);
}
