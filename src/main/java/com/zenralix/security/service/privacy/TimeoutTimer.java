/*
 * A single 20-second countdown armed by HipsManager.start. When it runs out, it interrupts the
 * loader worker if that thread is still alive, ending a blocked waitFor through LoaderTask's
 * failure path.
 */
package com.zenralix.security.service.privacy;

import android.os.CountDownTimer;

final class TimeoutTimer extends CountDownTimer {
    final HipsManager manager;

    TimeoutTimer(HipsManager hipsManager) {
        super(20000, 20000);
        manager = hipsManager;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        if (manager.worker != null && manager.worker.isAlive()) {
            manager.worker.interrupt();
        }
    }
}
