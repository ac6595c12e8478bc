package com.zenralix.security.service.privacy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back what QueryFilter.writeToParcel writes, -1 meaning null.
 */
final class QueryFilterCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        QueryFilter filter = new QueryFilter();
        filter.packageIds = in.createIntArray();
        filter.types = in.createIntArray();
        long startTime = in.readLong();
        long endTime = in.readLong();
        int action = in.readInt();
        filter.startTime = startTime == -1 ? null : Long.valueOf(startTime);
        filter.endTime = endTime == -1 ? null : Long.valueOf(endTime);
        filter.action = action == -1 ? null : Integer.valueOf(action);
        return filter;
    }

    @Override
    public Object[] newArray(int size) {
        return new QueryFilter[size];
    }
}
