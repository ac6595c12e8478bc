package com.zenralix.security.service.core.internal;

/**
 * Binder interface implemented by LoaderServiceStub and reached through LoaderServiceProxy. Its
 * method list pairs with the stub's transaction codes and read order, so any signature change must
 * be made in all three together.
 */
public interface ILoaderService extends android.os.IInterface {
    public int getVersion() throws android.os.RemoteException;

    public int[] getLoadedIds() throws android.os.RemoteException;

    public int checkPackage(java.lang.String param0) throws android.os.RemoteException;

    public int checkPackageWithFlag(java.lang.String param0, int param1) throws android.os.RemoteException;

    public int registerLoader(java.lang.String version, java.lang.String apkPath,
                              java.lang.String expectedSig, java.lang.String dexLibPath, int permFlags,
                              int reqId, boolean bloaded) throws android.os.RemoteException;

    public int checkPackagePair(java.lang.String param0, java.lang.String param1)
            throws android.os.RemoteException;

    public void removePackage(java.lang.String param0) throws android.os.RemoteException;

    public int checkPackageFlags(java.lang.String param0, int param1, boolean bVal)
            throws android.os.RemoteException;

    public int queryCodes(int start, int countLimit) throws android.os.RemoteException;

    public int getPackageId(java.lang.String version) throws android.os.RemoteException;

    public android.os.IBinder getService(int index) throws android.os.RemoteException;

    public android.os.IBinder getServiceForUids(boolean enabled, int[] uids)
            throws android.os.RemoteException;

    public void reset() throws android.os.RemoteException;

    public int isLoaded(java.lang.String version) throws android.os.RemoteException;

    public void setPackageState(java.lang.String param0, int param1) throws android.os.RemoteException;
}
