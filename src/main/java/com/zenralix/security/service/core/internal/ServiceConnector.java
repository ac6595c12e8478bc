package com.zenralix.security.service.core.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the proxy of one hooked service, as the loader hands it out. While not connected, queued
 * tasks wait and run once the service connects; listeners hear every change of state.
 */
public abstract class ServiceConnector {
    protected final Context context;
    protected volatile boolean connected;
    protected IInterface service;
    private final List<Runnable> pending = new ArrayList<Runnable>();
    private final List<ServiceStatusListener> listeners = new CopyOnWriteArrayList<ServiceStatusListener>();

    protected ServiceConnector(Context context) {
        this.context = context;
    }

    protected abstract IInterface createProxy(IBinder binder);

    protected final void enqueueTask(Runnable task) {
        synchronized (pending) {
            if (!connected) {
                pending.remove(task);
                pending.add(task);
                return;
            }
        }
        task.run();
    }

    /** A null binder disconnects. */
    public final synchronized void connect(IBinder binder) {
        service = binder == null ? null : createProxy(binder);
        List<Runnable> tasks = new ArrayList<Runnable>();
        synchronized (pending) {
            connected = service != null;
            if (connected) {
                tasks.addAll(pending);
                pending.clear();
            }
        }
        for (Runnable task : tasks)
            task.run();
        for (ServiceStatusListener listener : listeners) {
            try {
                listener.onStatusChanged(connected);
            } catch (RemoteException e) {
            }
        }
    }

    public final void addListener(ServiceStatusListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(ServiceStatusListener listener) {
        listeners.remove(listener);
    }
}
