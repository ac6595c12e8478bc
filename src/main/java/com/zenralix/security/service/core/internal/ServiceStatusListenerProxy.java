package com.zenralix.security.service.core.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ServiceStatusListenerProxy
  implements ServiceStatusListener
{
  private IBinder remote;

  ServiceStatusListenerProxy(IBinder paramIBinder)
  {
    remote = paramIBinder;
  }

  /**
   * Blocking call with flags 0 that rethrows the remote exception via readException. Both parcels
   * are recycled even when the call fails.
   */
  @Override
  public final void onStatusChanged(boolean paramBoolean)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zenralix.security.service.core.internal.ServiceStatusListener");
      localParcel1.writeInt(paramBoolean ? 1 : 0);
      remote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public final IBinder asBinder()
  {
    return remote;
  }
}
