package com.zenralix.security.service.core.internal;

public final class TelephonyRegistryOpCodes
{
  /**
   * Resolved at class initialization from the ITelephonyRegistry stub, then fixed.
   */
  public static final int listenCode = ReflectUtil.readStaticInt("com.android.internal.telephony.ITelephonyRegistry$Stub", "TRANSACTION_listen", 1);
}
