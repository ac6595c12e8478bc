package com.zenralix.security.service.traffic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.SparseArray;

import com.zenralix.security.bean.DailyTraffic;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The user's data plan and billing day, and the recorded usage read by day index. The plan and
 * the usage correction are kept in the default preferences; a plan of -1 means unlimited.
 */
public final class TrafficPlan {
    private static TrafficPlan instance = null;
    private SharedPreferences prefs;

    private TrafficPlan(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        instance = new TrafficPlan(context);
    }

    public static TrafficPlan getInstance() {
        return instance;
    }

    /**
     * Days since the epoch in the calendar's own time zone, so a day index changes at local
     * midnight.
     */
    public static int dayIndexOf(Calendar calendar) {
        return (int) ((calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / DateUtils.DAY_IN_MILLIS);
    }

    /**
     * The date as yyyymmdd, e.g. 20120315; a null calendar stands for today.
     */
    public static int getDateStamp(Calendar calendar) {
        if (calendar == null) {
            calendar = new GregorianCalendar();
        }
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The billing day from the TrafficBillingDay list preference, 1 to 31; anything else gives 1.
     */
    public final int getBillingDay() {
        int day;
        try {
            day = Integer.parseInt(prefs.getString("TrafficBillingDay", "1"));
        } catch (NumberFormatException e) {
            day = 1;
        }
        return (day < 1 || day > 31) ? 1 : day;
    }

    public final long getDataPlan() {
        return prefs.getLong("TrafficDataPlan", -1L);
    }

    public final void setLimit(long bytes) {
        prefs.edit().putLong("TrafficDataPlan", bytes).commit();
    }

    public final long getUsageAdjustment() {
        return prefs.getLong("TrafficCorrection", 0L);
    }

    public final void setCorrection(long bytes) {
        prefs.edit().putLong("TrafficCorrection", bytes).commit();
    }

    public final DailyTraffic getTodayUsage() {
        int today = dayIndexOf(new GregorianCalendar());
        DailyTraffic traffic = (DailyTraffic) TrafficDataStore.getInstance().queryDaily(today, today).get(today);
        return traffic != null ? traffic : new DailyTraffic(0L, 0L, 0L, 0L);
    }

    public final SparseArray getDailyUsage(Integer from, Integer to) {
        return TrafficDataStore.getInstance().queryDaily(from.intValue(), to.intValue());
    }

    public final SparseArray getUsageBetween(Long from, Long to) {
        return TrafficDataStore.getInstance().queryUsage(from.intValue(), to.intValue());
    }

    /**
     * Today's usage by uid.
     */
    public final SparseArray getCurrentUsage() {
        int today = dayIndexOf(new GregorianCalendar());
        SparseArray usage = (SparseArray) TrafficDataStore.getInstance().queryUsage(today, today).get(today);
        return usage != null ? usage : new SparseArray();
    }

    /**
     * Mobile bytes of the current billing period plus the correction. The period starts on the
     * billing day of this month, or of last month while that day is still ahead.
     */
    final long getPeriodMobileUsage() {
        GregorianCalendar start = new GregorianCalendar();
        start.set(Calendar.DAY_OF_MONTH, getBillingDay());
        GregorianCalendar now = new GregorianCalendar();
        if (start.after(now)) {
            start.add(Calendar.MONTH, -1);
        }
        int from = dayIndexOf(start);
        int to = dayIndexOf(now);
        SparseArray days = getDailyUsage(Integer.valueOf(from), Integer.valueOf(to));
        long used = getUsageAdjustment();
        for (int i = 0; i < days.size(); i++) {
            DailyTraffic traffic = (DailyTraffic) days.valueAt(i);
            used += traffic.getMobileRx() + traffic.getMobileTx();
        }
        return used;
    }
}
