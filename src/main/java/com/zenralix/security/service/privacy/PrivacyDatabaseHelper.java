package com.zenralix.security.service.privacy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The privacy database: the permission event records, each app's stored permission actions and
 * whether each app is enabled.
 */
public final class PrivacyDatabaseHelper extends SQLiteOpenHelper {
    private static PrivacyDatabaseHelper instance;

    private PrivacyDatabaseHelper(Context context) {
        super(context, "privacy.db", null, 1);
    }

    public static synchronized void init(Context context) {
        instance = new PrivacyDatabaseHelper(context);
    }

    public static PrivacyDatabaseHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE permissionrecord (ID INTEGER PRIMARY KEY AUTOINCREMENT, pkg INTEGER, type INTEGER, "
                + "timestamp INTEGER, title TEXT, content TEXT, action INTEGER)");
        db.execSQL("CREATE TABLE appsetting (uid INTEGER, perm INTEGER, value INTEGER, PRIMARY KEY (uid, perm))");
        db.execSQL("CREATE TABLE appstate (uid INTEGER PRIMARY KEY, enabled INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
