package com.zenralix.security.service.update;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.zenralix.security.bean.AppPermission;

/**
 * An app in a list: its permission record with the package info and label read when the item is
 * made. The package info is null when the package cannot be found; the label is then the package
 * name.
 */
public class AppItem extends LoaderItem {
    private UpdateMonitor holder;
    private AppPermission app;
    private PackageInfo packageInfo;
    private String label;
    public String packageName;

    public AppItem(UpdateMonitor holder, AppPermission app) {
        this.holder = holder;
        this.app = app;
        packageName = app.getPackageName();
        PackageManager pm = holder.getContext().getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            label = packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            label = packageName;
        }
    }

    public final AppPermission getAppPermission() {
        return app;
    }

    public final PackageInfo getPackageInfo() {
        return packageInfo;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    public final Drawable getIcon() {
        return holder.getIcon(this);
    }
}
