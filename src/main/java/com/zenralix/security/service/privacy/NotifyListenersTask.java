/*
 * Runnable that HipsManager.notifyState posts from off the main thread. It purges dead listeners
 * and calls each live one on the handler's thread, swallowing any exceptions they throw.
 */
package com.zenralix.security.service.privacy;

import java.lang.ref.WeakReference;
import java.util.List;

final class NotifyListenersTask implements Runnable {
    final HipsManager manager;
    private final int changeType;

    NotifyListenersTask(HipsManager hipsManager, int changeType) {
        manager = hipsManager;
        this.changeType = changeType;
    }

    @Override
    public final void run() {
        manager.purgeListeners();
        for (WeakReference weakRef : (List<WeakReference>) manager.listeners) {
            HIPSServiceListener listener = (HIPSServiceListener) weakRef.get();
            if (listener != null) {
                try {
                    // Reads the manager's state when the task runs, not the value it had when the
                    // task was posted.
                    listener.onStateChanged(manager.state, changeType);
                } catch (Exception e) {
                }
            }
        }
    }
}
