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

  private static synchronized int getCachedAction(int paramInt1, int paramInt2, int paramInt3)
  {
    return NativeCacheLibrary.getCachedAction(paramInt1, paramInt2, paramInt3);
  }

  private static synchronized void setCachedAction(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    NativeCacheLibrary.setCachedAction(paramInt1, paramInt2, paramInt3, paramInt4);
  }

  /**
   * Eight flags map to slots 0 to 7; any other flag returns -1 without a native call. A stored 2
   * reads as 2, a stored 1 reads as 0, anything else as -1.
   */
  public static int queryCachedAction(int paramInt1, int paramInt2, int paramInt3)
  {
    int i = -1;
    // Map the operation flag to its slot in the native cache; unknown flags yield -1
    int j = paramInt3 == 16 ? 2 : paramInt3 == 8 ? 1 : paramInt3 == 4 ? 0 : paramInt3 == 32 ? 3 : paramInt3 == 64 ? 4 : paramInt3 == 1024 ? 5 : paramInt3 == 2048 ? 6 : paramInt3 == 2 ? 7 : -1;
    if (j >= 0)
    {
      j = getCachedAction(paramInt1, paramInt2, j);
      i = j == 2 ? 2 : j == 1 ? 0 : -1;
    }
    return i;
  }

  /**
   * Inverse of queryCachedAction: action 2 stores 2 and action 0 stores 1. Other actions or
   * unknown flags write nothing. Example: flag 8 with action 0 stores 1 in slot 1.
   */
  public static void applyCachedAction(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Map the operation flag to its slot in the native cache; unknown flags are ignored
    int i = paramInt3 == 16 ? 2 : paramInt3 == 8 ? 1 : paramInt3 == 4 ? 0 : paramInt3 == 32 ? 3 : paramInt3 == 64 ? 4 : paramInt3 == 1024 ? 5 : paramInt3 == 2048 ? 6 : paramInt3 == 2 ? 7 : -1;
    if (i >= 0)
    {
      paramInt3 = paramInt4 == 2 ? 2 : paramInt4 == 0 ? 1 : -1;
      if (paramInt3 >= 0)
        setCachedAction(paramInt1, paramInt2, i, paramInt3);
    }
  }

  static
  {
    NativeLoader.load("nativecache");
  }
}
