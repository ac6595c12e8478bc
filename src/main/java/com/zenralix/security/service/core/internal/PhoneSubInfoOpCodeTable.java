package com.zenralix.security.service.core.internal;

import java.util.ArrayList;
import java.util.List;

public final class PhoneSubInfoOpCodeTable
{
  /**
   * Ids run 4 through 8 in field order. The list is built once at class initialization and shared
   * through a public mutable field.
   */
  public static final List phoneSubInfoOpCodeEntries = new ArrayList();

  static
  {
    phoneSubInfoOpCodeEntries.add(new OpCodeMap("TRANSACTION_getDeviceId", PhoneSubInfoOpCodes.deviceIdCode, 4));
    phoneSubInfoOpCodeEntries.add(new OpCodeMap("TRANSACTION_getDeviceSvn", PhoneSubInfoOpCodes.deviceSvnCode, 5));
    phoneSubInfoOpCodeEntries.add(new OpCodeMap("TRANSACTION_getSubscriberId", PhoneSubInfoOpCodes.subscriberIdCode, 6));
    phoneSubInfoOpCodeEntries.add(new OpCodeMap("TRANSACTION_getIccSerialNumber", PhoneSubInfoOpCodes.iccSerialNumberCode, 7));
    phoneSubInfoOpCodeEntries.add(new OpCodeMap("TRANSACTION_getLine1Number", PhoneSubInfoOpCodes.line1NumberCode, 8));
  }
}
