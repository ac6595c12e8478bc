package com.zenralix.security.service.util;

/** Loads a bundled native library; a missing one is reported, not thrown. */
public final class NativeLoader {
    private NativeLoader() {
    }

    public static boolean load(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
