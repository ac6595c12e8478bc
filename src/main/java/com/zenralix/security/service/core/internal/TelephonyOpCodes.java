package com.zenralix.security.service.core.internal;

public final class TelephonyOpCodes
{
  /**
   * Fields initialize in declaration order from the ITelephony stub. If any call throws during
   * initialization, the class fails to initialize and every later use of it fails too.
   */
  public static final int callCode = ReflectUtil.readStaticInt("com.android.internal.telephony.ITelephony$Stub", "TRANSACTION_call", 1);
  public static final int dialCode = ReflectUtil.readStaticInt("com.android.internal.telephony.ITelephony$Stub", "TRANSACTION_dial", 2);
  public static final int cellLocationCode = ReflectUtil.readStaticInt("com.android.internal.telephony.ITelephony$Stub", "TRANSACTION_getCellLocation", 26);
  public static final int neighboringCellInfoCode = ReflectUtil.readStaticInt("com.android.internal.telephony.ITelephony$Stub", "TRANSACTION_getNeighboringCellInfo", 27);
  public static final int callStateCode = ReflectUtil.readStaticInt("com.android.internal.telephony.ITelephony$Stub", "TRANSACTION_getCallState", 28);
  public static final int endCallCode = ReflectUtil.readStaticInt("com.android.internal.telephony.ITelephony$Stub", "TRANSACTION_endCall", 5);
  public static final int answerRingingCallCode = ReflectUtil.readStaticInt("com.android.internal.telephony.ITelephony$Stub", "TRANSACTION_answerRingingCall", 6);
  public static final int silenceRingerCode = ReflectUtil.readStaticInt("com.android.internal.telephony.ITelephony$Stub", "TRANSACTION_silenceRinger", 7);
  public static final int cancelMissedCallsNotificationCode = ReflectUtil.readStaticInt("com.android.internal.telephony.ITelephony$Stub", "TRANSACTION_cancelMissedCallsNotification", 13);
}
