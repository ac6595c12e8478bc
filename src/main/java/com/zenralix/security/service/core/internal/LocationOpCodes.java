package com.zenralix.security.service.core.internal;

public final class LocationOpCodes
{
  /**
   * Read once at class initialization; being static final, they stay fixed for the process
   * lifetime.
   */
  public static final int requestUpdatesCode = ReflectUtil.readStaticInt("android.location.ILocationManager$Stub", "TRANSACTION_requestLocationUpdates", 3);
  public static final int requestUpdatesPendingCode = ReflectUtil.readStaticInt("android.location.ILocationManager$Stub", "TRANSACTION_requestLocationUpdatesPI", 4);
  public static final int lastKnownLocationCode = ReflectUtil.readStaticInt("android.location.ILocationManager$Stub", "TRANSACTION_getLastKnownLocation", 15);
}
