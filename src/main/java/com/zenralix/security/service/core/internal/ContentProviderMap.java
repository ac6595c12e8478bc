package com.zenralix.security.service.core.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A guarded content provider: its authority, the permission that reading it needs, and its type
 * (0 SMS, 1 contacts, 2 call log) as HipsService.checkQuota reads it.
 */
public final class ContentProviderMap implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ContentProviderMapCreator();
    public final String authority;
    public final String permission;
    public final int type;

    public ContentProviderMap(String authority, String permission, int type) {
        this.authority = authority;
        this.permission = permission;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authority);
        dest.writeString(permission);
        dest.writeInt(type);
    }
}
