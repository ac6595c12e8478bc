package com.zenralix.security.service.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenralix.security.service.core.internal.ILoaderService;
import com.zenralix.security.service.core.internal.LoaderServiceStub;
import com.zenralix.security.service.core.internal.PowerManagerOpCodes;
import com.zenralix.security.service.core.internal.ServiceController;
import com.zenralix.security.service.core.internal.ServiceManagerReflector;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the root loader service "secloader". The loader hands out one binder per hooked
 * service (by index: activity, phone, firewall), which the matching ServiceController wraps.
 */
public final class LoaderService {
    private static LoaderService instance;
    private final List<ServiceController> controllers = new ArrayList<ServiceController>();
    private ILoaderService loader;

    private LoaderService() {
    }

    public static synchronized LoaderService getInstance() {
        if (instance == null)
            instance = new LoaderService();
        return instance;
    }

    public synchronized boolean connectLoader() {
        loader = LoaderServiceStub.asInterface(ServiceManagerReflector.getInstance().getService("secloader"));
        return loader != null;
    }

    /** Connects each hooked service to the binder that the loader hands out for it. */
    public synchronized void connectServices() {
        if (controllers.isEmpty()) {
            HipsService hips = HipsService.getInstance();
            controllers.add(new ActivityService(hips.context, hips));
            controllers.add(new PhoneService(hips.context, hips));
            controllers.add(FirewallService.getInstance());
        }
        connectLoader();
        for (int i = 0; i < controllers.size(); i++) {
            IBinder binder = null;
            try {
                binder = loader == null ? null : loader.getService(i);
            } catch (RemoteException e) {
            }
            controllers.get(i).connect(binder);
        }
    }

    /** Hands each hook its items and the HipsService binder, then starts it. */
    public synchronized void startServices() {
        for (ServiceController controller : controllers) {
            controller.updateItems(items(controller));
            controller.start();
        }
    }

    private static List items(ServiceController controller) {
        if (controller instanceof ActivityService)
            return ActivityService.contactProviders;
        return controller instanceof PhoneService ? PhoneService.opCodes : new ArrayList();
    }

    public synchronized void resetRules() {
        for (ServiceController controller : controllers)
            controller.stop();
        try {
            if (loader != null)
                loader.reset();
        } catch (RemoteException e) {
        }
    }

    public synchronized ServiceController getService(String className) {
        for (ServiceController controller : controllers) {
            if (controller.getClass().getName().equals(className))
                return controller;
        }
        return null;
    }

    public boolean isRuleEnabled(String className) {
        ServiceController controller = getService(className);
        return controller != null && controller.isActive();
    }

    public void setBlackList(List uids) {
        applyRules(true, uids);
    }

    public void disableRules(List uids) {
        applyRules(false, uids);
    }

    private synchronized void applyRules(boolean enabled, List uids) {
        int[] values = new int[uids.size()];
        for (int i = 0; i < values.length; i++)
            values[i] = ((Integer) uids.get(i)).intValue();
        try {
            if (loader != null)
                loader.getServiceForUids(enabled, values);
        } catch (RemoteException e) {
        }
    }

    /** Restarts the phone so that the hooks load with the system. */
    public void reboot() {
        IBinder power = ServiceManagerReflector.getInstance().getService("power");
        if (power == null)
            return;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.os.IPowerManager");
            data.writeInt(0);
            data.writeString(null);
            data.writeInt(0);
            power.transact(PowerManagerOpCodes.rebootCode, data, reply, 0);
            reply.readException();
        } catch (Exception e) {
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
