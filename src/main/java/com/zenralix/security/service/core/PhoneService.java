package com.zenralix.security.service.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.telephony.TelephonyManager;

import com.zenralix.security.service.core.internal.AudioServiceProxy;
import com.zenralix.security.service.core.internal.LocationOpCodeTable;
import com.zenralix.security.service.core.internal.PhoneSubInfoOpCodeTable;
import com.zenralix.security.service.core.internal.ServiceController;
import com.zenralix.security.service.core.internal.SmsGuardService;
import com.zenralix.security.service.core.internal.SmsOpCodeTable;
import com.zenralix.security.service.core.internal.TelephonyOpCodeTable;
import com.zenralix.security.service.core.internal.TelephonyRegistryOpCodeTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone, SMS, location and audio hooks. Exists once the loader has connected; HipsService asks
 * it for the call state before guarding the in-call volume.
 */
public final class PhoneService extends ServiceController {
    static final List opCodes = new ArrayList();
    private static PhoneService instance;

    static {
        opCodes.addAll(LocationOpCodeTable.locationOpCodeEntries);
        opCodes.addAll(PhoneSubInfoOpCodeTable.phoneSubInfoOpCodeEntries);
        opCodes.addAll(SmsOpCodeTable.smsOpCodeEntries);
        opCodes.addAll(TelephonyRegistryOpCodeTable.registryOpCodeEntries);
        opCodes.addAll(TelephonyOpCodeTable.telephonyOpCodeEntries);
    }

    PhoneService(Context context, SmsGuardService listener) {
        super(context, listener);
        items = opCodes;
        instance = this;
    }

    public static PhoneService getInstance() {
        return instance;
    }

    /** The call state: 0 idle, 1 ringing, 2 off hook. */
    public int getCallState() {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();
    }

    @Override
    protected IInterface createProxy(IBinder binder) {
        return new AudioServiceProxy(binder);
    }
}
