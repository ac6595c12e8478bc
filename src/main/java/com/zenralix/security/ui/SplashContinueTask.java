/*
 * Starts MainActivity and finishes the splash activity, so Back from the dashboard does not return
 * to the splash.
 */
package com.zenralix.security.ui;

import android.content.Intent;

final class SplashContinueTask implements Runnable {
    final SplashActivity activity;

    SplashContinueTask(SplashActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
