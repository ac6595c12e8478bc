package com.zenralix.security.service.core.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class ActivityServiceProxy extends ServiceProxy
{
  public ActivityServiceProxy(IBinder paramIBinder)
  {
    super(paramIBinder);
  }

  @Override
  public final String getInterfaceDescriptor()
  {
    return "com.zenralix.security.service.core.internal.IActivityService";
  }

  /**
   * Elements must be Parcelable for writeTypedList. The call blocks until the reply arrives,
   * rethrows a remote exception and recycles both parcels either way.
   */
  public final void sendList(List paramList)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.zenralix.security.service.core.internal.IActivityService");
      localParcel1.writeTypedList(paramList);
      binder.transact(16777210, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
