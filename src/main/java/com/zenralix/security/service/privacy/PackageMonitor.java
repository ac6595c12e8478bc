/*
 * Broadcast receiver that keeps the privacy manager's per-app permission records in step with
 * package installs, removals and apps on external storage becoming available. An added package is
 * re-scanned. While protection is on, a notification opening AppPermissionConfig is posted when
 * the package now requests permissions it lacked. A removal deletes the record and cancels the
 * notification, and apps coming back from external storage are re-scanned one by one.
 */
package com.zenralix.security.service.privacy;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.lite.R;
import com.zenralix.security.ui.privacy.AppPermissionConfig;

public class PackageMonitor extends BroadcastReceiver {
    private static final IntentFilter externalFilter = new IntentFilter();
    private static final IntentFilter packageFilter;

    static {
        packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them. The external-storage actions carry no data, so they need a filter of their
        // own.
        packageFilter.addDataScheme("package");
        externalFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
        externalFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE");
    }

    public static final void register(Application application) {
        PackageMonitor receiver = new PackageMonitor();
        application.registerReceiver(receiver, packageFilter);
        // One receiver instance serves both filters, and onReceive tells the events apart by
        // action.
        application.registerReceiver(receiver, externalFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PrivacyManager privacyManager;
        String packageName;
        AppPermission appPermission;
        long newPermissions;
        long oldPermissions;
        boolean hipsEnabled;
        int uid;
        Notification notification;
        Intent configIntent;
        String[] packages;
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            privacyManager = PrivacyManager.getInstance();
            packageName = intent.getData().getSchemeSpecificPart();
            AppPermission oldApp = privacyManager.findPermission(packageName);
            // Masks are compared bitwise. With an old mask of 0b0101 and a new one of 0b0111, OR
            // gives 0b0111, which differs from the old mask, so a notification follows. A new mask
            // of 0b0001 ORs back to 0b0101 and is skipped. A package with no earlier record starts
            // from 0.
            oldPermissions = oldApp != null ? oldApp.getPermissionMask() : 0;
            appPermission = privacyManager.updatePermission(packageName);
            newPermissions = appPermission != null ? appPermission.getPermissionMask() : 0;
            hipsEnabled = HipsManager.getInstance().getState() != 0;
            // Notify only when the updated package requests permissions it did not have before
            if (!(!hipsEnabled || appPermission == null || appPermission.getPermissions().size() == 0 || (newPermissions | oldPermissions) == oldPermissions)) {
                String appName = appPermission.getPackageName();
                try {
                    // Falls back to the package name when the label cannot be loaded.
                    appName = (String) context.getPackageManager().getApplicationInfo(appName, PackageManager.GET_UNINSTALLED_PACKAGES).loadLabel(context.getPackageManager());
                } catch (Exception e) {
                }
                notification = new Notification();
                notification.icon = R.drawable.ic_new_app;
                notification.tickerText = context.getString(R.string.HIPS_New_App, appName);
                notification.when = System.currentTimeMillis();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                configIntent = new Intent(context, AppPermissionConfig.class);
                // The package id is both the PendingIntent request code and, as a string, the
                // notification tag, so each app gets its own notification and its own pending
                // intent.
                configIntent.putExtra("package_id", appPermission.getPackageId());
                configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(context.getString(R.string.HIPS_New_App_Installed, appName)).setContentText(context.getString(R.string.HIPS_New_App_Configure)).setContentIntent(PendingIntent.getActivity(context, appPermission.getPackageId(), configIntent, 0)).build();
                ((NotificationManager) context.getSystemService("notification")).notify(Integer.toString(appPermission.getPackageId()), 3, notification);
            }
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            privacyManager = PrivacyManager.getInstance();
            packageName = intent.getData().getSchemeSpecificPart();
            // A missing UID yields -1, and in that case the removal is skipped entirely, as it is
            // for an update, whose record the following add keeps.
            uid = intent.getIntExtra("android.intent.extra.UID", -1);
            if (uid >= 0 && packageName != null && !intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                // Cancels the notification whose tag is the UID as a string, using id 3 as when
                // posting.
                privacyManager.removePermission(uid, packageName);
                ((NotificationManager) context.getSystemService("notification")).cancel(Integer.toString(uid), 3);
            }
        } else if (intent.getAction().equals("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE")) {
            packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
            privacyManager = PrivacyManager.getInstance();
            // Each package listed in the changed-package extra is re-scanned. The unavailable
            // broadcast matches no branch and has no effect.
            for (String pkg : packages) {
                privacyManager.updatePermission(pkg);
            }
        }
    }
}
