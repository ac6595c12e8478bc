package com.zenralix.security.service.core.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side shared by the proxies of the services that the loader hooks. The shared codes count
 * down from LAST_CALL_TRANSACTION; each proxy's own codes continue below them.
 */
public abstract class ServiceProxy implements IInterface {
    protected final IBinder binder;

    protected ServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    public abstract String getInterfaceDescriptor();

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public final boolean isReady() throws RemoteException {
        return call(IBinder.LAST_CALL_TRANSACTION, null, null) != 0;
    }

    public final void start() throws RemoteException {
        call(IBinder.LAST_CALL_TRANSACTION - 1, null, null);
    }

    public final void stop() throws RemoteException {
        call(IBinder.LAST_CALL_TRANSACTION - 2, null, null);
    }

    /** Sends the hooked items with the binder that the hooks call back. */
    public final void sendListWithBinder(List list, IBinder callback) throws RemoteException {
        call(IBinder.LAST_CALL_TRANSACTION - 3, list, callback);
    }

    private int call(int code, List list, IBinder callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getInterfaceDescriptor());
            if (callback != null) {
                data.writeTypedList(list);
                data.writeStrongBinder(callback);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.dataAvail() >= 4 ? reply.readInt() : 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
