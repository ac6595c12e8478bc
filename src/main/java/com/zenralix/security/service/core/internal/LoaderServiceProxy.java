package com.zenralix.security.service.core.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ILoaderService: each call writes its arguments in the order LoaderServiceStub
 * reads them and uses the stub's transaction code.
 */
final class LoaderServiceProxy implements ILoaderService {
    private static final String DESCRIPTOR = "com.zenralix.security.service.core.internal.ILoaderService";
    private final IBinder remote;

    LoaderServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /** Sends data, recycles it, and returns the reply after rethrowing a remote exception. */
    private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private int callInt(int code, Parcel data) throws RemoteException {
        Parcel reply = call(code, data);
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    private IBinder callBinder(int code, Parcel data) throws RemoteException {
        Parcel reply = call(code, data);
        try {
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public int getVersion() throws RemoteException {
        return callInt(LoaderServiceStub.TRANSACTION_getVersion, start());
    }

    @Override
    public int[] getLoadedIds() throws RemoteException {
        Parcel reply = call(LoaderServiceStub.TRANSACTION_getLoadedIds, start());
        try {
            return reply.createIntArray();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public int checkPackage(String param0) throws RemoteException {
        Parcel data = start();
        data.writeString(param0);
        return callInt(LoaderServiceStub.TRANSACTION_checkPackage, data);
    }

    @Override
    public int checkPackageWithFlag(String param0, int param1) throws RemoteException {
        Parcel data = start();
        data.writeString(param0);
        data.writeInt(param1);
        return callInt(LoaderServiceStub.TRANSACTION_checkPackageWithFlag, data);
    }

    @Override
    public int registerLoader(String version, String apkPath, String expectedSig, String dexLibPath, int permFlags,
            int reqId, boolean bloaded) throws RemoteException {
        Parcel data = start();
        data.writeString(version);
        data.writeString(apkPath);
        data.writeString(expectedSig);
        data.writeString(dexLibPath);
        data.writeInt(permFlags);
        data.writeInt(reqId);
        data.writeInt(bloaded ? 1 : 0);
        return callInt(LoaderServiceStub.TRANSACTION_registerLoader, data);
    }

    @Override
    public int checkPackagePair(String param0, String param1) throws RemoteException {
        Parcel data = start();
        data.writeString(param0);
        data.writeString(param1);
        return callInt(LoaderServiceStub.TRANSACTION_checkPackagePair, data);
    }

    @Override
    public void removePackage(String param0) throws RemoteException {
        Parcel data = start();
        data.writeString(param0);
        call(LoaderServiceStub.TRANSACTION_removePackage, data).recycle();
    }

    @Override
    public int checkPackageFlags(String param0, int param1, boolean bVal) throws RemoteException {
        Parcel data = start();
        data.writeString(param0);
        data.writeInt(param1);
        data.writeInt(bVal ? 1 : 0);
        return callInt(LoaderServiceStub.TRANSACTION_checkPackageFlags, data);
    }

    @Override
    public int queryCodes(int start, int countLimit) throws RemoteException {
        Parcel data = start();
        data.writeInt(start);
        data.writeInt(countLimit);
        return callInt(LoaderServiceStub.TRANSACTION_queryCodes, data);
    }

    @Override
    public int getPackageId(String version) throws RemoteException {
        Parcel data = start();
        data.writeString(version);
        return callInt(LoaderServiceStub.TRANSACTION_getPackageId, data);
    }

    @Override
    public IBinder getService(int index) throws RemoteException {
        Parcel data = start();
        data.writeInt(index);
        return callBinder(LoaderServiceStub.TRANSACTION_getService, data);
    }

    @Override
    public IBinder getServiceForUids(boolean enabled, int[] uids) throws RemoteException {
        Parcel data = start();
        data.writeInt(enabled ? 1 : 0);
        data.writeIntArray(uids);
        return callBinder(LoaderServiceStub.TRANSACTION_getServiceForUids, data);
    }

    @Override
    public void reset() throws RemoteException {
        call(LoaderServiceStub.TRANSACTION_reset, start()).recycle();
    }

    @Override
    public int isLoaded(String version) throws RemoteException {
        Parcel data = start();
        data.writeString(version);
        return callInt(LoaderServiceStub.TRANSACTION_isLoaded, data);
    }

    @Override
    public void setPackageState(String param0, int param1) throws RemoteException {
        Parcel data = start();
        data.writeString(param0);
        data.writeInt(param1);
        call(LoaderServiceStub.TRANSACTION_setPackageState, data).recycle();
    }
}
