package com.zenralix.security.service.core.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client proxy for IFirewallService over the binder passed to ServiceProxy. Each method makes one
 * synchronous call.
 */
public final class FirewallServiceProxy extends ServiceProxy {

    public FirewallServiceProxy(IBinder remote) {
        super(remote);
    }

    @Override
    public final String getInterfaceDescriptor() {
        return "com.zenralix.security.service.core.internal.IFirewallService";
    }

    public final void sendStringLists(List stringlist1, List stringlist2) throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, so they are returned even
        // when transact or readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken(getInterfaceDescriptor());
            
            _data.writeStringList(stringlist1);
            _data.writeStringList(stringlist2);
            // The code must match the one the remote service dispatches on. Flags 0 makes the call
            // block until the reply arrives.
            binder.transact(16777209, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final void sendIntArrays(int [] uids, int [] values) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken(getInterfaceDescriptor());
            
            _data.writeIntArray(uids);
            _data.writeIntArray(values);
            binder.transact(16777208, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final int getFirewallType() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken(getInterfaceDescriptor());
            
            binder.transact(16777210, _data, _reply, 0);
            _reply.readException();
            // readException first rethrows anything the service reported. The int is read before
            // finally recycles the reply.
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
