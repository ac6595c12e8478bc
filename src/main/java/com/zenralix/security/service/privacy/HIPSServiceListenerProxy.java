/*
 * Client side of the listener interface. onStateChanged packs the interface token and both ints
 * into a parcel, sends them as transaction 1 over the remote binder and waits for the reply.
 * readException then rethrows any exception raised on the other side, and both parcels are
 * recycled whatever happens.
 */
package com.zenralix.security.service.privacy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class HIPSServiceListenerProxy implements HIPSServiceListener {
    private IBinder remote;

    HIPSServiceListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void onStateChanged(int state, int changeType) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.zenralix.security.service.privacy.HIPSServiceListener");
            parcel.writeInt(state);
            parcel.writeInt(changeType);
            this.remote.transact(1, parcel, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
