package com.zenralix.security.service.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Holds the screen's context for its app items and caches their icons by package name until
 * stop.
 */
public final class UpdateMonitor {
    private Context context;
    private HashMap icons;

    public UpdateMonitor(Context context) {
        this.context = context;
        icons = new HashMap();
    }

    public final Context getContext() {
        return context;
    }

    /**
     * The app's label, or the package name when the package cannot be found.
     */
    public final String getLabel(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    final Drawable getIcon(AppItem item) {
        Drawable icon = (Drawable) icons.get(item.packageName);
        if (icon == null) {
            if (item.getPackageInfo() != null) {
                icon = item.getPackageInfo().applicationInfo.loadIcon(context.getPackageManager());
            } else {
                icon = context.getPackageManager().getDefaultActivityIcon();
            }
            icons.put(item.packageName, icon);
        }
        return icon;
    }

    public final void stop() {
        icons.clear();
    }
}
