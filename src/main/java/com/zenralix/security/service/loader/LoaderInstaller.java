package com.zenralix.security.service.loader;

import android.app.ActivityThread;

/** Where the app's native loader (libloader.so) is installed: the app's native library folder. */
public final class LoaderInstaller {
    private LoaderInstaller() {
    }

    public static String getInstallDir() {
        return ActivityThread.currentApplication().getApplicationInfo().nativeLibraryDir;
    }
}
