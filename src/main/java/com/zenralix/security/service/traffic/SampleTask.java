package com.zenralix.security.service.traffic;

/**
 * Takes one sample and schedules the next while the monitor runs.
 */
final class SampleTask implements Runnable {
    final TrafficMonitor monitor;

    SampleTask(TrafficMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        if (monitor.isRunning()) {
            monitor.sample(true);
            monitor.handler.postDelayed(this, TrafficMonitor.SAMPLE_INTERVAL);
        }
    }
}
