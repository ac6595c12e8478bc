package com.zenralix.security.service.core.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class ActivityServiceProxy extends ServiceProxy
{
  public ActivityServiceProxy(IBinder binder)
  {
    super(binder);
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
  public final void sendList(List list)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zenralix.security.service.core.internal.IActivityService");
      data.writeTypedList(list);
      binder.transact(16777210, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
