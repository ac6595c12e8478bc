package com.zenralix.security.service.core.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ServiceStatusListenerProxy
  implements ServiceStatusListener
{
  private IBinder remote;

  ServiceStatusListenerProxy(IBinder binder)
  {
    remote = binder;
  }

  /**
   * Blocking call with flags 0 that rethrows the remote exception via readException. Both parcels
   * are recycled even when the call fails.
   */
  @Override
  public final void onStatusChanged(boolean connected)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zenralix.security.service.core.internal.ServiceStatusListener");
      data.writeInt(connected ? 1 : 0);
      remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public final IBinder asBinder()
  {
    return remote;
  }
}
