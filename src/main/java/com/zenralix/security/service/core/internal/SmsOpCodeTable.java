package com.zenralix.security.service.core.internal;

import java.util.ArrayList;
import java.util.List;

public final class SmsOpCodeTable
{
  public static final List smsOpCodeEntries = new ArrayList();

  static
  {
    // Uses addAll because each SMS method resolves to an array of codes rather than a single int.
    smsOpCodeEntries.addAll(OpCodeMap.fromCodes("TRANSACTION_sendData", SmsOpCodes.sendDataCodes, 10));
    smsOpCodeEntries.addAll(OpCodeMap.fromCodes("TRANSACTION_sendText", SmsOpCodes.sendTextCodes, 9));
    smsOpCodeEntries.addAll(OpCodeMap.fromCodes("TRANSACTION_sendMultipartText", SmsOpCodes.sendMultipartTextCodes, 11));
    smsOpCodeEntries.addAll(OpCodeMap.fromCodes("TRANSACTION_sendRawPdu", SmsOpCodes.sendRawPduCodes, 12));
  }
}
