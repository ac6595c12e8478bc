package com.zenralix.security.service.core.internal;

import java.util.ArrayList;
import java.util.List;

public final class LocationOpCodeTable
{
  /**
   * Built once at class initialization and exposed through a public mutable field; ids 2, 2 and 3.
   */
  public static final List locationOpCodeEntries = new ArrayList();

  static
  {
    locationOpCodeEntries.add(new OpCodeMap("TRANSACTION_requestLocationUpdates", LocationOpCodes.requestUpdatesCode, 2));
    locationOpCodeEntries.add(new OpCodeMap("TRANSACTION_requestLocationUpdatesPI", LocationOpCodes.requestUpdatesPendingCode, 2));
    locationOpCodeEntries.add(new OpCodeMap("TRANSACTION_getLastKnownLocation", LocationOpCodes.lastKnownLocationCode, 3));
  }
}
