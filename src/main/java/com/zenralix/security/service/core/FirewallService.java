package com.zenralix.security.service.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.PermissionCategory;
import com.zenralix.security.service.core.internal.FirewallServiceProxy;
import com.zenralix.security.service.core.internal.ServiceController;
import com.zenralix.security.service.core.internal.SmsGuardService;
import com.zenralix.security.service.privacy.PrivacyManager;

import java.util.List;

/**
 * The loader's network firewall. Its rules are per uid: a value holds the network permission bits
 * (128 mobile, 256 Wi-Fi) that the app is refused.
 */
public final class FirewallService extends ServiceController {
    private static FirewallService instance;

    private FirewallService(Context context, SmsGuardService listener) {
        super(context, listener);
    }

    public static synchronized FirewallService getInstance() {
        if (instance == null) {
            HipsService hips = HipsService.getInstance();
            instance = new FirewallService(hips.context, hips);
        }
        return instance;
    }

    @Override
    protected IInterface createProxy(IBinder binder) {
        return new FirewallServiceProxy(binder);
    }

    /** The firewall type that the loader reports, unsupported while it is not connected. */
    public FirewallType getFirewallType() {
        FirewallServiceProxy proxy = (FirewallServiceProxy) service;
        try {
            int type = proxy == null ? 0 : proxy.getFirewallType();
            if (type > 0 && type < FirewallType.values().length)
                return FirewallType.values()[type];
        } catch (RemoteException e) {
        }
        return FirewallType.FIREWALL_UNSUPPORTED;
    }

    public void setUids(int[] uids, int[] values) {
        FirewallServiceProxy proxy = (FirewallServiceProxy) service;
        if (proxy != null) {
            try {
                proxy.sendIntArrays(uids, values);
            } catch (RemoteException e) {
            }
        }
    }

    /** Sends the stored network permissions of every app to the firewall. */
    public void reloadUids() {
        List apps = PrivacyManager.getInstance().queryAppPermissions(null, PermissionCategory.NETWORK.getMask());
        int[] uids = new int[apps.size()];
        int[] values = new int[apps.size()];
        for (int i = 0; i < uids.length; i++) {
            AppPermission app = (AppPermission) apps.get(i);
            uids[i] = app.getUid();
            for (int id : new int[] { 128, 256 }) {
                Integer value = app.getPermission(id);
                if (value != null && value.intValue() == 0)
                    values[i] |= id;
            }
        }
        setUids(uids, values);
    }
}
