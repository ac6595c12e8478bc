package com.zenralix.security.service.core.internal;

public final class PowerManagerOpCodes
{
  /**
   * Resolved once when this class initializes, then fixed.
   */
  public static final int rebootCode = ReflectUtil.readStaticInt("android.os.IPowerManager$Stub", "TRANSACTION_reboot", 15);
}
