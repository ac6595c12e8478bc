package com.zenralix.security.service.core.internal;

/**
 * Server side of ILoaderService. Each transaction reads its arguments in the order of the
 * interface method's parameters and dispatches to the abstract implementation.
 */
public abstract class LoaderServiceStub extends android.os.Binder
        implements com.zenralix.security.service.core.internal.ILoaderService {

    /**
     * Cast an IBinder object into an com.zenralix.security.service.core.internal.ILoaderService interface,
     * generating a proxy if needed.
     */
    public static com.zenralix.security.service.core.internal.ILoaderService asInterface(android.os.IBinder obj) {
        // A null binder maps to a null interface rather than to a proxy wrapping nothing.
        if ((obj == null)) {
            return null;
        }
        // A matching local interface means the service lives in this process, so it is returned as
        // is and calls skip parceling. Otherwise a proxy marshals every call across the binder.
        android.os.IInterface iin = obj.queryLocalInterface("com.zenralix.security.service.core.internal.ILoaderService");
        if (((iin != null) && (iin instanceof com.zenralix.security.service.core.internal.ILoaderService))) {
            return ((com.zenralix.security.service.core.internal.ILoaderService) iin);
        }
        return new LoaderServiceProxy(obj);
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
            throws android.os.RemoteException {
        switch (code) {
            // Answers the descriptor query without a token check, since this transaction carries
            // no token.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.zenralix.security.service.core.internal.ILoaderService");
                return true;
            }
            case TRANSACTION_getVersion: {
                // enforceInterface throws SecurityException on a token for another interface, so
                // it stays the first read in every case.
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                int _result = this.getVersion();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getLoadedIds: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                int[] _result = this.getLoadedIds();
                reply.writeNoException();
                // A null result is written with a -1 length and reaches the client as a null
                // array.
                reply.writeIntArray(_result);
                return true;
            }
            case TRANSACTION_checkPackage: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                int _result = this.checkPackage(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_checkPackageWithFlag: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.checkPackageWithFlag(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_registerLoader: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                java.lang.String _arg2;
                _arg2 = data.readString();
                java.lang.String _arg3;
                _arg3 = data.readString();
                int _arg4;
                _arg4 = data.readInt();
                int _arg5;
                _arg5 = data.readInt();
                boolean _arg6;
                // Booleans travel as ints, and any non-zero value counts as true.
                _arg6 = (0 != data.readInt());
                int _result = this.registerLoader(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_checkPackagePair: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                int _result = this.checkPackagePair(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_removePackage: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.removePackage(_arg0);
                // Void methods write only the exception header, with nothing after it.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_checkPackageFlags: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                int _arg1;
                _arg1 = data.readInt();
                // The boolean is read inline as the third argument. Java evaluates arguments left
                // to right, and the first two were already read, so the parcel order stays string,
                // int, int.
                int _result = this.checkPackageFlags(_arg0, _arg1, (0 != data.readInt()));
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_queryCodes: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.queryCodes(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getPackageId: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                int _result = this.getPackageId(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getService: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                int _arg0;
                _arg0 = data.readInt();
                android.os.IBinder _result = this.getService(_arg0);
                reply.writeNoException();
                // writeStrongBinder accepts null, in which case the client reads back a null
                // binder.
                reply.writeStrongBinder(_result);
                return true;
            }
            case TRANSACTION_getServiceForUids: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                boolean _arg0;
                _arg0 = (0 != data.readInt());
                int[] _arg1;
                // createIntArray returns null when the client sent a null array.
                _arg1 = data.createIntArray();
                android.os.IBinder _result = this.getServiceForUids(_arg0, _arg1);
                reply.writeNoException();
                reply.writeStrongBinder(_result);
                return true;
            }
            case TRANSACTION_reset: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                this.reset();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isLoaded: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                int _result = this.isLoaded(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setPackageState: {
                data.enforceInterface("com.zenralix.security.service.core.internal.ILoaderService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                int _arg1;
                _arg1 = data.readInt();
                this.setPackageState(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
        }
        // Unhandled codes, including Binder's system transactions, fall to the default handler,
        // which returns false for unknown codes.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes are FIRST_CALL_TRANSACTION plus a fixed index shared with the proxy. Append new
     * methods at the end, because renumbering sends existing callers to the wrong case.
     */
    static final int TRANSACTION_getVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getLoadedIds = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_checkPackage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_checkPackageWithFlag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_registerLoader = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_checkPackagePair = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_removePackage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_checkPackageFlags = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_queryCodes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_getPackageId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_getService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_getServiceForUids = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_isLoaded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_setPackageState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
}
