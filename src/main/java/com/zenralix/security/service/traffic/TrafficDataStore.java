package com.zenralix.security.service.traffic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.zenralix.security.bean.DailyTraffic;
import com.zenralix.security.bean.TrafficUsage;

/**
 * Stores traffic by day index: one row per day for the device and one row per day and uid. Rows
 * only grow; the monitor adds its deltas to them.
 */
public final class TrafficDataStore extends SQLiteOpenHelper {
    private static TrafficDataStore instance = null;

    private TrafficDataStore(Context context) {
        super(context, "traffic.db", null, 1);
    }

    public static void init(Context context) {
        instance = new TrafficDataStore(context);
    }

    public static TrafficDataStore getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE daily (day INTEGER PRIMARY KEY, mobile_rx INTEGER DEFAULT 0, mobile_tx INTEGER DEFAULT 0, wifi_rx INTEGER DEFAULT 0, wifi_tx INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE uid_usage (day INTEGER, uid INTEGER, mobile_rx INTEGER DEFAULT 0, mobile_tx INTEGER DEFAULT 0, wifi_rx INTEGER DEFAULT 0, wifi_tx INTEGER DEFAULT 0, PRIMARY KEY (day, uid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds one sample's deltas to the day's rows: the device totals and each uid in uidDeltas.
     */
    final synchronized void record(int day, DailyTraffic delta, SparseArray uidDeltas) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("INSERT OR IGNORE INTO daily (day) VALUES (?)", new Object[] {day});
            db.execSQL("UPDATE daily SET mobile_rx = mobile_rx + ?, mobile_tx = mobile_tx + ?, wifi_rx = wifi_rx + ?, wifi_tx = wifi_tx + ? WHERE day = ?",
                    new Object[] {delta.getMobileRx(), delta.getMobileTx(), delta.getWifiRx(), delta.getWifiTx(), day});
            for (int i = 0; i < uidDeltas.size(); i++) {
                TrafficUsage usage = (TrafficUsage) uidDeltas.valueAt(i);
                db.execSQL("INSERT OR IGNORE INTO uid_usage (day, uid) VALUES (?, ?)", new Object[] {day, uidDeltas.keyAt(i)});
                db.execSQL("UPDATE uid_usage SET mobile_rx = mobile_rx + ?, mobile_tx = mobile_tx + ?, wifi_rx = wifi_rx + ?, wifi_tx = wifi_tx + ? WHERE day = ? AND uid = ?",
                        new Object[] {usage.getMobileRxBytes(), usage.getMobileTxBytes(), usage.getWifiRxBytes(), usage.getWifiTxBytes(), day, uidDeltas.keyAt(i)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Device totals by day index, for the days from and to inclusive that have a row.
     */
    final synchronized SparseArray queryDaily(int from, int to) {
        SparseArray result = new SparseArray();
        Cursor cursor = getReadableDatabase().query("daily", new String[] {"day", "mobile_rx", "mobile_tx", "wifi_rx", "wifi_tx"},
                "day BETWEEN ? AND ?", new String[] {Integer.toString(from), Integer.toString(to)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                result.put(cursor.getInt(0), new DailyTraffic(cursor.getLong(1), cursor.getLong(2), cursor.getLong(3), cursor.getLong(4)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Per-uid usage by day index: a SparseArray of days, each a SparseArray of uid to TrafficUsage.
     */
    final synchronized SparseArray queryUsage(int from, int to) {
        SparseArray result = new SparseArray();
        Cursor cursor = getReadableDatabase().query("uid_usage", new String[] {"day", "uid", "mobile_rx", "mobile_tx", "wifi_rx", "wifi_tx"},
                "day BETWEEN ? AND ?", new String[] {Integer.toString(from), Integer.toString(to)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                SparseArray day = (SparseArray) result.get(cursor.getInt(0));
                if (day == null) {
                    day = new SparseArray();
                    result.put(cursor.getInt(0), day);
                }
                day.put(cursor.getInt(1), new TrafficUsage(cursor.getLong(2), cursor.getLong(3), cursor.getLong(4), cursor.getLong(5)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public final synchronized void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("daily", null, null);
        db.delete("uid_usage", null, null);
    }
}
