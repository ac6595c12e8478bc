/*
 * Receiving side of the listener interface: subclasses implement onStateChanged, and onTransact
 * unpacks transaction 1 in the same order the proxy writes it. asInterface returns the local
 * object when the binder lives in this process, and otherwise wraps the binder in a proxy. A null
 * binder gives null.
 */
package com.zenralix.security.service.privacy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class HIPSServiceListenerStub extends Binder implements HIPSServiceListener {
    public static HIPSServiceListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface("com.zenralix.security.service.privacy.HIPSServiceListener");
        if (iin == null || !(iin instanceof HIPSServiceListener)) {
            return new HIPSServiceListenerProxy(binder);
        }
        return (HIPSServiceListener) iin;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.zenralix.security.service.privacy.HIPSServiceListener");
                onStateChanged(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            // Answers the framework's interface query with the same descriptor the proxy writes as
            // its token.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.zenralix.security.service.privacy.HIPSServiceListener");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
