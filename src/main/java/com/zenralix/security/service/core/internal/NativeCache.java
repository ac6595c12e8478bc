package com.zenralix.security.service.core.internal;

import com.zenralix.security.service.util.NativeLoader;

/**
 * Native bridge; the static block loads the library on class initialization, so the first touch of
 * any member triggers loading.
 */
public class NativeCache
{

  public static synchronized native int getUid(int paramInt1, int paramInt2);

  public static synchronized native void setUid(int paramInt1, int paramInt2);

  public static synchronized native void resetUid(int paramInt1, int paramInt2);

  public static synchronized native long getTrafficStats(String paramString);

  public static synchronized int validateRSAKey(String paramString, int paramInt1, int paramInt2)
  {
    return NativeCacheLibrary.validateRSAKey(paramString, paramInt1, paramInt2);
  }

  private static synchronized int getCachedAction(int uid, int pid, int slot)
  {
    return NativeCacheLibrary.getCachedAction(uid, pid, slot);
  }

  private static synchronized void setCachedAction(int uid, int pid, int slot, int value)
  {
    NativeCacheLibrary.setCachedAction(uid, pid, slot, value);
  }

  /**
   * Eight flags map to slots 0 to 7; any other flag returns -1 without a native call. A stored 2
   * reads as 2, a stored 1 reads as 0, anything else as -1.
   */
  public static int queryCachedAction(int uid, int pid, int permissionId)
  {
    int action = -1;
    // Map the operation flag to its slot in the native cache; unknown flags yield -1
    int slot = permissionId == 16 ? 2 : permissionId == 8 ? 1 : permissionId == 4 ? 0 : permissionId == 32 ? 3 : permissionId == 64 ? 4 : permissionId == 1024 ? 5 : permissionId == 2048 ? 6 : permissionId == 2 ? 7 : -1;
    if (slot >= 0)
    {
      int value = getCachedAction(uid, pid, slot);
      action = value == 2 ? 2 : value == 1 ? 0 : -1;
    }
    return action;
  }

  /**
   * Inverse of queryCachedAction: action 2 stores 2 and action 0 stores 1. Other actions or
   * unknown flags write nothing. Example: flag 8 with action 0 stores 1 in slot 1.
   */
  public static void applyCachedAction(int uid, int pid, int permissionId, int action)
  {
    // Map the operation flag to its slot in the native cache; unknown flags are ignored
    int slot = permissionId == 16 ? 2 : permissionId == 8 ? 1 : permissionId == 4 ? 0 : permissionId == 32 ? 3 : permissionId == 64 ? 4 : permissionId == 1024 ? 5 : permissionId == 2048 ? 6 : permissionId == 2 ? 7 : -1;
    if (slot >= 0)
    {
      int value = action == 2 ? 2 : action == 0 ? 1 : -1;
      if (value >= 0)
        setCachedAction(uid, pid, slot, value);
    }
  }

  static
  {
    NativeLoader.load("nativecache");
  }
}
