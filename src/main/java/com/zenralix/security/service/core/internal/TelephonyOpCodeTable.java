package com.zenralix.security.service.core.internal;

import java.util.ArrayList;
import java.util.List;

public final class TelephonyOpCodeTable
{
  public static final List telephonyOpCodeEntries = new ArrayList();

  static
  {
    // Ids run 14 through 22, one per TelephonyOpCodes field, in that class's declaration order.
    // The list is filled once at class initialization.
    telephonyOpCodeEntries.add(new OpCodeMap("TRANSACTION_call", TelephonyOpCodes.callCode, 14));
    telephonyOpCodeEntries.add(new OpCodeMap("TRANSACTION_call", TelephonyOpCodes.dialCode, 15));
    telephonyOpCodeEntries.add(new OpCodeMap("TRANSACTION_getNeighboringCellInfo", TelephonyOpCodes.cellLocationCode, 16));
    telephonyOpCodeEntries.add(new OpCodeMap("TRANSACTION_getNeighboringCellInfo", TelephonyOpCodes.neighboringCellInfoCode, 17));
    telephonyOpCodeEntries.add(new OpCodeMap("TRANSACTION_getCallState", TelephonyOpCodes.callStateCode, 18));
    telephonyOpCodeEntries.add(new OpCodeMap("TRANSACTION_endCall", TelephonyOpCodes.endCallCode, 19));
    telephonyOpCodeEntries.add(new OpCodeMap("TRANSACTION_answerRingingCall", TelephonyOpCodes.answerRingingCallCode, 20));
    telephonyOpCodeEntries.add(new OpCodeMap("TRANSACTION_silenceRinger", TelephonyOpCodes.silenceRingerCode, 21));
    telephonyOpCodeEntries.add(new OpCodeMap("TRANSACTION_cancelMissedCallsNotification", TelephonyOpCodes.cancelMissedCallsNotificationCode, 22));
  }
}
