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
  public static ServiceStatusListener asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.zenralix.security.service.core.internal.ServiceStatusListener");
    if ((localIInterface != null) && ((localIInterface instanceof ServiceStatusListener)))
      return (ServiceStatusListener)localIInterface;
    return new ServiceStatusListenerProxy(paramIBinder);
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    // Replies with the descriptor so a remote caller can check the interface.
    case INTERFACE_TRANSACTION:
      paramParcel2.writeString("com.zenralix.security.service.core.internal.ServiceStatusListener");
      return true;
    case FIRST_CALL_TRANSACTION:
    }
    paramParcel1.enforceInterface("com.zenralix.security.service.core.internal.ServiceStatusListener");
    // The boolean travels as an int; any nonzero value reads as true.
    onStatusChanged(paramParcel1.readInt() != 0);
    paramParcel2.writeNoException();
    return true;
  }
}
