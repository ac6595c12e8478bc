package com.zenralix.security.service.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.zenralix.security.service.core.internal.ActivityServiceProxy;
import com.zenralix.security.service.core.internal.ContentProviderMap;
import com.zenralix.security.service.core.internal.ServiceController;
import com.zenralix.security.service.core.internal.SmsGuardService;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity manager hook: opening one of these providers asks HipsService.checkQuota, by
 * authority, whether the app may read SMS (0), contacts (1) or the call log (2).
 */
public final class ActivityService extends ServiceController {
    public static final List contactProviders = new ArrayList();

    static {
        contactProviders.add(new ContentProviderMap("sms", "android.permission.READ_SMS", 0));
        contactProviders.add(new ContentProviderMap("com.android.contacts", "android.permission.READ_CONTACTS", 1));
        contactProviders.add(new ContentProviderMap("call_log", "android.permission.READ_CALL_LOG", 2));
    }

    ActivityService(Context context, SmsGuardService listener) {
        super(context, listener);
        items = contactProviders;
    }

    @Override
    protected IInterface createProxy(IBinder binder) {
        return new ActivityServiceProxy(binder);
    }
}
