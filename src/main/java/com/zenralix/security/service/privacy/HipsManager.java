/*
 * Keeps the protection state as an int (0 off, 1 loader starting, 2 running) and fans each change
 * out to weakly held listeners. start checks that the loader service can be reached, arms the
 * timeout and runs LoaderTask on a worker thread, which moves the state forward. stop interrupts a
 * load still in progress, resets the core rules and returns the state to 0. notifyState calls
 * listeners directly on the main thread; from any other thread it posts a NotifyListenersTask to
 * the handler created in init.
 */
package com.zenralix.security.service.privacy;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.zenralix.security.service.core.LoaderService;
import com.zenralix.security.service.core.internal.ServiceManagerReflector;
import com.zenralix.security.ui.privacy.PrivacyDialogManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class HipsManager {
    private static HipsManager instance;
    Context context;
    LoaderService coreService;
    private Handler handler;
    /**
     * Holds WeakReference entries, so purgeListeners drops a listener that is no longer referenced
     * elsewhere instead of keeping it alive.
     */
    List listeners;
    private Runnable loaderTask;
    int state;
    private CountDownTimer timeoutTimer;
    Thread worker;

    static {
        instance = null;
    }

    private HipsManager(Context context) {
        this.loaderTask = new LoaderTask(this);
        this.timeoutTimer = new TimeoutTimer(this);
        this.context = context;
        this.state = 0;
        this.coreService = LoaderService.getInstance();
        // Binds to the looper of the thread that calls init, which therefore needs one;
        // notifications from the worker thread are posted here.
        this.handler = new Handler();
        this.listeners = new ArrayList();
    }

    public static HipsManager getInstance() {
        return instance;
    }

    public static void init(Application context) {
        instance = new HipsManager(context);
    }

    final void notifyState(int state, int changeType) {
        // The field is updated at once even when delivery is posted, so a queued task reports
        // whatever state holds when it runs.
        this.state = state;
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            purgeListeners();
            for (WeakReference weakRef : (List<WeakReference>) this.listeners) {
                HIPSServiceListener listener = (HIPSServiceListener) weakRef.get();
                if (listener != null) {
                    try {
                        listener.onStateChanged(this.state, changeType);
                    } catch (Exception e) {
                    }
                }
            }
            return;
        }
        this.handler.post(new NotifyListenersTask(this, changeType));
    }

    final void purgeListeners() {
        int i = 0;
        while (i < this.listeners.size()) {
            if (((WeakReference) this.listeners.get(i)).get() == null) {
                this.listeners.remove(i);
                // Stepping back keeps the index on the element that shifted into the removed slot.
                // With [dead, dead, live], both dead entries are removed and the live one stays.
                i--;
            }
            i++;
        }
    }

    public final void addListener(HIPSServiceListener listener) {
        purgeListeners();
        this.listeners.add(new WeakReference(listener));
        try {
            // A new listener is told the current state straight away, with change type 0.
            listener.onStateChanged(this.state, 0);
        } catch (Exception e) {
        }
    }

    // Returns fallback when neither the loader nor the stub service is registered
    boolean isLoaderReady(boolean fallback) {
        boolean ready = fallback;
        ServiceManagerReflector serviceManager = ServiceManagerReflector.getInstance();
        if (serviceManager.getService("secloader") == null) {
            if (serviceManager.getService("stub_activity") != null) {
                ready = false;
            }
        } else {
            ready = this.coreService.connectLoader();
        }
        return ready;
    }

    public final void start() {
        if (this.state == 0) {
            // Passing true means the loader task is still attempted when neither service is
            // registered.
            if (isLoaderReady(true)) {
                this.timeoutTimer.cancel();
                this.timeoutTimer.start();
                this.worker = new Thread(this.loaderTask);
                this.worker.start();
                return;
            }
            // Change type 1 marks a start that was refused, either because only the stub service
            // is present or because the loader connection failed.
            notifyState(0, 1);
            PrivacyDialogManager.getInstance().showCheck();
        }
    }

    public final void removeListener(HIPSServiceListener listener) {
        purgeListeners();
        for (int i = 0; i < this.listeners.size(); i++) {
            if (((WeakReference) this.listeners.get(i)).get() == listener) {
                this.listeners.remove(i);
                return;
            }
        }
    }

    public final void stop() {
        if (this.state != 0) {
            // Only a load in progress (state 1) can have a worker thread worth interrupting.
            if (1 == this.state && this.worker != null && this.worker.isAlive()) {
                this.worker.interrupt();
            }
            this.coreService.resetRules();
            notifyState(0, 0);
        }
    }

    public final int getState() {
        return this.state;
    }
}
