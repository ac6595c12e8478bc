package com.zenralix.security.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenralix.security.service.privacy.PrivacyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of table permissionrecord: which app (its uid, stored in column pkg) used which
 * permission (column type), when, and the action taken. RemoteService writes it into its replies.
 */
public final class EventLog implements Parcelable {
    private long id = -1;
    private final int uid;
    private final int type;
    private final long timestamp;
    private final String title;
    private final String content;
    private final int action;

    public EventLog(int uid, int type, long timestamp, String title, String content, int action) {
        this.uid = uid;
        this.type = type;
        this.timestamp = timestamp;
        this.title = title;
        this.content = content;
        this.action = action;
    }

    /**
     * The package is recorded under its app's uid.
     */
    public EventLog(String pkg, int type, long timestamp, String title, String content, int action) {
        this(PrivacyManager.getInstance().findPermission(pkg).getUid(), type, timestamp, title, content, action);
    }

    public static List fromCursor(Cursor cursor) {
        List logs = new ArrayList();
        while (cursor.moveToNext()) {
            EventLog log = new EventLog(cursor.getInt(cursor.getColumnIndexOrThrow("pkg")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")),
                    cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    cursor.getString(cursor.getColumnIndexOrThrow("content")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("action")));
            log.id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
            logs.add(log);
        }
        return logs;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (id >= 0)
            values.put("ID", id);
        values.put("pkg", uid);
        values.put("type", type);
        values.put("timestamp", timestamp);
        values.put("title", title);
        values.put("content", content);
        values.put("action", action);
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeInt(uid);
        out.writeInt(type);
        out.writeLong(timestamp);
        out.writeString(title);
        out.writeString(content);
        out.writeInt(action);
    }

    public int getUid() {
        return uid;
    }

    public int getPermissionId() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getAction() {
        return action;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
