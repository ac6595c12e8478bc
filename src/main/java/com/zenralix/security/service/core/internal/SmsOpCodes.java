package com.zenralix.security.service.core.internal;

public final class SmsOpCodes
{
  /**
   * Looked up by method name rather than by field name, unlike the other opcode classes;
   * sendRawPdu passes -1.
   */
  public static final Integer[] sendDataCodes = ReflectUtil.findTransactionCodes("com.android.internal.telephony.ISms$Stub", "sendData", 4);
  public static final Integer[] sendTextCodes = ReflectUtil.findTransactionCodes("com.android.internal.telephony.ISms$Stub", "sendText", 5);
  public static final Integer[] sendMultipartTextCodes = ReflectUtil.findTransactionCodes("com.android.internal.telephony.ISms$Stub", "sendMultipartText", 6);
  public static final Integer[] sendRawPduCodes = ReflectUtil.findTransactionCodes("com.android.internal.telephony.ISms$Stub", "sendRawPdu", -1);
}
