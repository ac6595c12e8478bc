/*
 * Stores permission events in the permissionrecord SQLite table and answers filtered counts,
 * queries and deletes, each built from a QueryFilter by buildWhereClause. insertLog writes a
 * record, bumps one of two in-memory counters and hands the event to weakly held EventCallback
 * listeners. The store also registers with PrivacyManager, so a removed app's logs are deleted
 * along with it. Instance methods that touch the table or the listener list are synchronized, so
 * they run one at a time.
 */
package com.zenralix.security.service.privacy;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.bean.EventLog;
import com.zenralix.security.bean.PermissionCatalog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionRecordStore implements AppPermissionListener {
    private static PermissionRecordStore instance;
    private int allowedCount;
    private int deniedCount;
    private Context context;
    private SQLiteDatabase database;
    private List listeners;

    static {
        instance = null;
    }

    private PermissionRecordStore(Context context, PrivacyManager permissionCenter) {
        this.allowedCount = 0;
        this.deniedCount = 0;
        this.context = context;
        this.database = PrivacyDatabaseHelper.getInstance().getWritableDatabase();
        permissionCenter.registerListener(this);
        this.listeners = new ArrayList();
    }

    public static PermissionRecordStore getInstance() {
        return instance;
    }

    /**
     * Joins one parenthesised condition per supplied argument with AND, skipping nulls. For
     * example, pkgs {3, 7}, types {1}, startTime 100, no endTime and action 2 give (pkg in (3, 7))
     * AND (type = 1) AND (timestamp >= 100) AND (action = 2). When every argument is null, the
     * result is empty.
     */
    public static StringBuilder buildWhereClause(int[] pkgs, int[] types, Long startTime, Long endTime, Integer action) {
        StringBuilder builder = new StringBuilder();
        boolean empty = true;
        if (pkgs != null) {
            if (pkgs.length == 1) {
                builder.append(String.format("(%1$s = %2$d)", new Object[]{"pkg", Integer.valueOf(pkgs[0])}));
            } else {
                // Arrays.toString renders {3, 7} as [3, 7], and swapping the brackets yields the
                // SQL list (3, 7); an empty array becomes ().
                String pkgArgs = Arrays.toString(pkgs);
                pkgArgs = pkgArgs.replace('[', '(');
                pkgArgs = pkgArgs.replace(']', ')');
                builder.append(String.format("(%1$s in %2$s)", new Object[]{"pkg", pkgArgs}));
            }
            // empty stays true only while nothing has been written, so it decides whether an AND
            // separator is needed.
            empty = false;
        }
        if (types != null) {
            if (!empty) {
                builder.append(" AND ");
            }
            if (types.length == 1) {
                builder.append(String.format("(%1$s = %2$d)", new Object[]{"type", Integer.valueOf(types[0])}));
            } else {
                String typesArgs = Arrays.toString(types);
                typesArgs = typesArgs.replace('[', '(');
                typesArgs = typesArgs.replace(']', ')');
                builder.append(String.format("(%1$s in %2$s)", new Object[]{"type", typesArgs}));
            }
            empty = false;
        }
        if (startTime != null && endTime != null) {
            if (!empty) {
                builder.append(" AND ");
            }
            builder.append(String.format("(%1$s BETWEEN %2$d AND %3$d)", new Object[]{"timestamp", startTime, endTime}));
            empty = false;
        } else if (startTime != null && endTime == null) {
            if (!empty) {
                builder.append(" AND ");
            }
            builder.append(String.format("(%1$s >= %2$d)", new Object[]{"timestamp", startTime}));
            empty = false;
        } else if (startTime == null && endTime != null) {
            if (!empty) {
                builder.append(" AND ");
            }
            builder.append(String.format("(%1$s <= %2$d)", new Object[]{"timestamp", endTime}));
            empty = false;
        }
        if (action != null) {
            if (!empty) {
                builder.append(" AND ");
            }
            builder.append(String.format("(%1$s = %2$d)", new Object[]{"action", action}));
        }
        return builder;
    }

    public static void init(Application context, PrivacyManager permissionCenter) {
        instance = new PermissionRecordStore(context, permissionCenter);
    }

    /**
     * The clause is spliced in as it is, so it must not be empty. If the cursor has no first row
     * or reading fails, the count is 0, and the cursor is closed either way.
     */
    private int queryCount(String whereClause) {
        String sql = String.format("SELECT COUNT(ID) FROM %s WHERE %s", new Object[]{"permissionrecord", whereClause});
        Cursor cursor = this.database.rawQuery(sql, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Exception e) {
            return 0;
        } finally {
            cursor.close();
        }
    }

    private synchronized void purgeListeners() {
        int i = 0;
        while (i < this.listeners.size()) {
            if (((WeakReference) this.listeners.get(i)).get() == null) {
                this.listeners.remove(i);
                i--;
            }
            i++;
        }
    }

    public final synchronized int countRecords(String whereClause) {
        return queryCount(whereClause);
    }

    public final synchronized List queryLogs(QueryFilter queryFilter, String orderBy, boolean ascending) {
        // An orderBy of "timestamp" with ascending false becomes "timestamp DESC". Ascending, or a
        // null orderBy, passes orderBy through unchanged, and a null order leaves row order to
        // SQLite.
        String order = orderBy != null && !ascending ? String.format("%1$s DESC", new Object[]{orderBy}) : orderBy;
        StringBuilder where = buildWhereClause(queryFilter.packageIds, queryFilter.types, queryFilter.startTime, queryFilter.endTime, queryFilter.action);
        // An empty where string, from a filter with every field null, returns every row.
        Cursor cursor = this.database.query("permissionrecord", null, where.toString(), null, null, null, order);
        List logs = EventLog.fromCursor(cursor);
        cursor.close();
        return logs;
    }

    @Override
    public final void onAppAdded(AppPermission permissionData) {
    }

    @Override
    public final void onAppRemoved(AppPermission permissionData) {
        // Deletes every log of the removed app through a filter on its package id alone.
        deleteLogs(new QueryFilter(new int[]{permissionData.getPackageId()}));
    }

    @Override
    public final void onAppUpdated(AppPermission permissionData, int change) {
    }

    @Override
    public final void onAppChanged(AppPermission permissionData) {
    }

    public final synchronized void insertLog(EventLog log) {
        // replace inserts the row, or overwrites one that clashes on a unique key.
        this.database.replace("permissionrecord", null, log.toContentValues());
        // Events with action 2 are stored and passed to listeners but not counted. Other events
        // count as allowed when PermissionCatalog knows the permission id and as denied when it
        // does not.
        if (log.getAction() != 2) {
            if (PermissionCatalog.INSTANCE.find(log.getPermissionId()) != null) {
                this.allowedCount++;
            } else {
                this.deniedCount++;
            }
        }
        purgeListeners();
        // Callbacks run while the store's lock is held, so other threads that use the store wait
        // until every callback has returned.
        for (WeakReference weakRef : (List<WeakReference>) this.listeners) {
            EventCallback callback = (EventCallback) weakRef.get();
            if (callback != null) {
                callback.onSecurityEvent(log);
            }
        }
    }

    public final synchronized void deleteLogs(QueryFilter queryFilter) {
        // With every filter field null the clause is empty, and the whole table is cleared.
        this.database.delete("permissionrecord", buildWhereClause(queryFilter.packageIds, queryFilter.types, queryFilter.startTime, queryFilter.endTime, queryFilter.action).toString(), null);
    }

    public final synchronized void addListener(EventCallback listener) {
        int i = 0;
        while (i < this.listeners.size()) {
            if (((WeakReference) this.listeners.get(i)).get() == null) {
                this.listeners.remove(i);
                i--;
            }
            i++;
        }
        // The same dead-entry sweep as purgeListeners runs inline first. A listener added twice
        // gets two entries.
        this.listeners.add(new WeakReference(listener));
    }

    public final synchronized void removeListener(EventCallback listener) {
        for (WeakReference weakRef : (List<WeakReference>) this.listeners) {
            if (weakRef.get() == listener) {
                // Leaving the loop right after the removal stops the iteration over a list that
                // was just changed, which would otherwise throw ConcurrentModificationException.
                this.listeners.remove(weakRef);
                break;
            }
        }
    }
}
