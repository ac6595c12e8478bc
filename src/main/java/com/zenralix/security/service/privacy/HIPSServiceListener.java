/*
 * Binder callback interface that delivers a state value and a change type to a listener.
 */
package com.zenralix.security.service.privacy;

import android.os.IInterface;
import android.os.RemoteException;

public interface HIPSServiceListener extends IInterface {
    void onStateChanged(int state, int changeType) throws RemoteException;
}
