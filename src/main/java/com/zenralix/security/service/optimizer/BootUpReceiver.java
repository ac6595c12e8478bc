package com.zenralix.security.service.optimizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenralix.security.service.SecurityService;

/** Starts SecurityService when the phone has booted; SettingActivity enables or disables it. */
public final class BootUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
            context.startService(new Intent(context, SecurityService.class));
    }
}
