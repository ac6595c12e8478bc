package com.zenralix.security.service.core.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native library "nativecache" that NativeCache binds to: the per-uid/pid cache
 * of prompt answers is kept in memory, and client key validation always refuses, as no key server
 * or key can be had here.
 */
final class NativeCacheLibrary {
    private static final Map<String, Integer> actions = new HashMap<String, Integer>();

    private NativeCacheLibrary() {
    }

    static synchronized int getCachedAction(int uid, int pid, int slot) {
        Integer action = actions.get(uid + "/" + pid + "/" + slot);
        return action == null ? -1 : action.intValue();
    }

    static synchronized void setCachedAction(int uid, int pid, int slot, int action) {
        actions.put(uid + "/" + pid + "/" + slot, action);
    }

    static int validateRSAKey(String key, int pid, int uid) {
        return -1;
    }
}
