package com.zenralix.security.service.core.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStatusListenerStub extends Binder
  implements ServiceStatusListener
{
  /**
   * Returns the in-process object when the descriptor matches, otherwise a proxy; a null binder
   * gives null.
   */
  public static ServiceStatusListener asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface iin = binder.queryLocalInterface("com.zenralix.security.service.core.internal.ServiceStatusListener");
    if ((iin != null) && ((iin instanceof ServiceStatusListener)))
      return (ServiceStatusListener)iin;
    return new ServiceStatusListenerProxy(binder);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    // Replies with the descriptor so a remote caller can check the interface.
    case INTERFACE_TRANSACTION:
      reply.writeString("com.zenralix.security.service.core.internal.ServiceStatusListener");
      return true;
    case FIRST_CALL_TRANSACTION:
    }
    data.enforceInterface("com.zenralix.security.service.core.internal.ServiceStatusListener");
    // The boolean travels as an int; any nonzero value reads as true.
    onStatusChanged(data.readInt() != 0);
    reply.writeNoException();
    return true;
  }
}
