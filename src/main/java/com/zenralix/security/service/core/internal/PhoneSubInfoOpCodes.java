package com.zenralix.security.service.core.internal;

public final class PhoneSubInfoOpCodes
{
  /**
   * All five codes come from one stub class and are fixed after class initialization, so a changed
   * code needs a new process.
   */
  public static final int deviceIdCode = ReflectUtil.readStaticInt("com.android.internal.telephony.IPhoneSubInfo$Stub", "TRANSACTION_getDeviceId", 1);
  public static final int deviceSvnCode = ReflectUtil.readStaticInt("com.android.internal.telephony.IPhoneSubInfo$Stub", "TRANSACTION_getDeviceSvn", 2);
  public static final int subscriberIdCode = ReflectUtil.readStaticInt("com.android.internal.telephony.IPhoneSubInfo$Stub", "TRANSACTION_getSubscriberId", 3);
  public static final int iccSerialNumberCode = ReflectUtil.readStaticInt("com.android.internal.telephony.IPhoneSubInfo$Stub", "TRANSACTION_getIccSerialNumber", 4);
  public static final int line1NumberCode = ReflectUtil.readStaticInt("com.android.internal.telephony.IPhoneSubInfo$Stub", "TRANSACTION_getLine1Number", 5);
}
