package com.zenralix.security.service.traffic;

/**
 * Receives TrafficMonitor reports on the main thread.
 */
public interface TrafficCallback {
    /**
     * Mobile bytes of today and of the current billing period, the latter including the usage
     * correction.
     */
    public abstract void onTrafficChanged(long today, long period);

    public abstract void onTrafficMonitorStateChanged(boolean running);
}
