package com.zenralix.security;

import android.app.Application;
import android.content.Intent;

import com.zenralix.security.service.SecurityService;
import com.zenralix.security.service.core.HipsService;
import com.zenralix.security.service.privacy.HipsManager;
import com.zenralix.security.service.privacy.PackageMonitor;
import com.zenralix.security.service.privacy.PermissionRecordStore;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.service.traffic.ApnManager;
import com.zenralix.security.service.traffic.TrafficDataStore;
import com.zenralix.security.service.traffic.TrafficMonitor;
import com.zenralix.security.service.traffic.TrafficPlan;
import com.zenralix.security.ui.privacy.PrivacyDialogManager;
import com.zenralix.security.ui.privacy.PrivacyEventDialog;

/**
 * Creates the singletons that the screens and services read with getInstance, in dependency
 * order, then starts SecurityService.
 */
public class LBEApplication extends Application {
    public static String versionName;

    public void onCreate() {
        super.onCreate();
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        PrivacyManager.init(this);
        PermissionRecordStore.init(this, PrivacyManager.getInstance());
        PrivacyDialogManager.init(this);
        PrivacyEventDialog.init(this);
        HipsManager.init(this);
        HipsService.install(this);
        PackageMonitor.register(this);
        TrafficDataStore.init(this);
        TrafficPlan.init(this);
        TrafficMonitor.init(this);
        ApnManager.init(this);
        startService(new Intent(this, SecurityService.class));
    }

    public void release() {
    }
}
