package com.zenralix.security.service.traffic;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The mobile data switch. Switching needs MODIFY_PHONE_STATE or carrier privileges; when the
 * system refuses, the switch keeps its state, which the getters then report.
 */
public final class ApnManager {
    private static ApnManager instance = null;
    private TelephonyManager telephonyManager;

    private ApnManager(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static void init(Context context) {
        instance = new ApnManager(context);
    }

    public static ApnManager getInstance() {
        return instance;
    }

    public final boolean isApnDisabled() {
        return !telephonyManager.isDataEnabled();
    }

    private void setEnabled(boolean enabled) {
        try {
            telephonyManager.setDataEnabled(enabled);
        } catch (SecurityException e) {
        }
    }

    public final void enableApn() {
        setEnabled(true);
    }

    public final void disableApn() {
        setEnabled(false);
    }

    public final void toggleApn() {
        setEnabled(isApnDisabled());
    }
}
