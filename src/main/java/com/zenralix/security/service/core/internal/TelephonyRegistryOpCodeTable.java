package com.zenralix.security.service.core.internal;

import java.util.ArrayList;
import java.util.List;

public final class TelephonyRegistryOpCodeTable
{
  public static final List registryOpCodeEntries = new ArrayList();

  static
  {
    // Holds a single entry, id 13, for the listen transaction.
    registryOpCodeEntries.add(new OpCodeMap("TRANSACTION_listen", TelephonyRegistryOpCodes.listenCode, 13));
  }
}
