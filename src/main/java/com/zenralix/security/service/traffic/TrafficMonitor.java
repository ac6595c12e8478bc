package com.zenralix.security.service.traffic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.zenralix.security.bean.DailyTraffic;
import com.zenralix.security.bean.TrafficUsage;
import com.zenralix.security.ui.networkmanager.TrafficExcessiveDialog;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * While running, samples the device's traffic counters on the main looper, adds the deltas to
 * TrafficDataStore and reports the mobile totals to the callbacks. When the billing period's mobile
 * use reaches the data plan, TrafficExcessiveDialog is started once until the use drops below the
 * plan again.
 */
public final class TrafficMonitor {
    static final long SAMPLE_INTERVAL = 10000L;
    private static TrafficMonitor instance = null;
    private Context context;
    final Handler handler;
    private Runnable sampleTask;
    private boolean running;
    private List callbacks;
    // last counter values: uid to {rx, tx}, and the device's mobile and total counters
    private SparseArray lastUidBytes;
    private long lastMobileRx, lastMobileTx, lastTotalRx, lastTotalTx;
    private long reportedToday, reportedPeriod;
    private boolean alarmed;

    private TrafficMonitor(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        sampleTask = new SampleTask(this);
        callbacks = new ArrayList();
        lastUidBytes = new SparseArray();
        running = false;
    }

    public static void init(Context context) {
        instance = new TrafficMonitor(context);
    }

    public static TrafficMonitor getInstance() {
        return instance;
    }

    public final boolean isRunning() {
        return running;
    }

    public final void start() {
        if (!running) {
            running = true;
            lastUidBytes.clear();
            sample(false);
            handler.postDelayed(sampleTask, SAMPLE_INTERVAL);
            for (Iterator it = new ArrayList(callbacks).iterator(); it.hasNext();) {
                ((TrafficCallback) it.next()).onTrafficMonitorStateChanged(true);
            }
        }
    }

    public final void stop() {
        if (running) {
            running = false;
            handler.removeCallbacks(sampleTask);
            for (Iterator it = new ArrayList(callbacks).iterator(); it.hasNext();) {
                ((TrafficCallback) it.next()).onTrafficMonitorStateChanged(false);
            }
        }
    }

    /**
     * A new callback is told the current state at once, and while running the last totals too.
     */
    public final void addCallback(TrafficCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        callback.onTrafficMonitorStateChanged(running);
        if (running) {
            callback.onTrafficChanged(reportedToday, reportedPeriod);
        }
    }

    public final void removeCallback(TrafficCallback callback) {
        callbacks.remove(callback);
    }

    private static long delta(long current, long last) {
        // a counter below its last value was reset, e.g. by a reboot
        return current >= last ? current - last : current;
    }

    /**
     * Reads the counters; with record set, the deltas since the last read are stored first. The
     * totals are reported when they differ from the last report, or always when not recording.
     */
    final void sample(boolean record) {
        long mobileRx = Math.max(0L, TrafficStats.getMobileRxBytes());
        long mobileTx = Math.max(0L, TrafficStats.getMobileTxBytes());
        long totalRx = Math.max(mobileRx, TrafficStats.getTotalRxBytes());
        long totalTx = Math.max(mobileTx, TrafficStats.getTotalTxBytes());
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean onMobile = network != null && network.getType() == ConnectivityManager.TYPE_MOBILE;
        SparseArray uidDeltas = new SparseArray();
        SparseArray uidBytes = new SparseArray();
        for (Iterator it = context.getPackageManager().getInstalledApplications(0).iterator(); it.hasNext();) {
            int uid = ((ApplicationInfo) it.next()).uid;
            long rx = TrafficStats.getUidRxBytes(uid);
            long tx = TrafficStats.getUidTxBytes(uid);
            if (uidBytes.get(uid) != null || rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
                continue;
            }
            uidBytes.put(uid, new long[] {rx, tx});
            long[] last = (long[]) lastUidBytes.get(uid);
            if (last != null) {
                long drx = delta(rx, last[0]);
                long dtx = delta(tx, last[1]);
                if (drx != 0L || dtx != 0L) {
                    // per-uid counters do not tell the network apart, so the active one is charged
                    uidDeltas.put(uid, onMobile ? new TrafficUsage(drx, dtx, 0L, 0L) : new TrafficUsage(0L, 0L, drx, dtx));
                }
            }
        }
        if (record) {
            DailyTraffic deviceDelta = new DailyTraffic(delta(mobileRx, lastMobileRx), delta(mobileTx, lastMobileTx),
                    delta(totalRx - mobileRx, lastTotalRx - lastMobileRx), delta(totalTx - mobileTx, lastTotalTx - lastMobileTx));
            if (uidDeltas.size() > 0 || deviceDelta.getMobileRx() + deviceDelta.getMobileTx() + deviceDelta.getWifiRx() + deviceDelta.getWifiTx() != 0L) {
                TrafficDataStore.getInstance().record(TrafficPlan.dayIndexOf(new GregorianCalendar()), deviceDelta, uidDeltas);
            }
        }
        lastUidBytes = uidBytes;
        lastMobileRx = mobileRx;
        lastMobileTx = mobileTx;
        lastTotalRx = totalRx;
        lastTotalTx = totalTx;

        TrafficPlan plan = TrafficPlan.getInstance();
        DailyTraffic today = plan.getTodayUsage();
        long todayMobile = today.getMobileRx() + today.getMobileTx();
        long period = plan.getPeriodMobileUsage();
        if (!record || todayMobile != reportedToday || period != reportedPeriod) {
            reportedToday = todayMobile;
            reportedPeriod = period;
            for (Iterator it = new ArrayList(callbacks).iterator(); it.hasNext();) {
                ((TrafficCallback) it.next()).onTrafficChanged(todayMobile, period);
            }
        }
        long limit = plan.getDataPlan();
        boolean exceeded = limit > 0L && period >= limit;
        if (exceeded && !alarmed) {
            Intent intent = new Intent(context, TrafficExcessiveDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        alarmed = exceeded;
    }
}
