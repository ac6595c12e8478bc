package com.zenralix.security.service.core.internal;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface ServiceStatusListener extends IInterface
{
  /**
   * One boolean status per call, sent as transaction code 1.
   */
  public abstract void onStatusChanged(boolean connected)
    throws RemoteException;
}
