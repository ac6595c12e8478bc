/*
 * Filter criteria for permission logs that can cross process boundaries as a Parcelable; a null
 * field means that criterion is not applied.
 */
package com.zenralix.security.service.privacy;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryFilter implements Parcelable {
    public static final Creator CREATOR;
    public Integer action;
    public Long endTime;
    public int[] packageIds;
    public Long startTime;
    public int[] types;

    static {
        CREATOR = new QueryFilterCreator();
    }

    public QueryFilter() {
    }

    /**
     * Filters on package ids only and leaves every other criterion unset.
     */
    public QueryFilter(int[] pkgIds) {
        this.packageIds = pkgIds;
        this.types = null;
        this.startTime = null;
        this.endTime = null;
        this.action = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeIntArray(this.packageIds);
        out.writeIntArray(this.types);
        // Absent Long and Integer fields are written as -1. QueryFilterCreator must read the five
        // fields back in this same order.
        if (this.startTime == null) {
            out.writeLong(-1);
        } else {
            out.writeLong(this.startTime.longValue());
        }
        if (this.endTime == null) {
            out.writeLong(-1);
        } else {
            out.writeLong(this.endTime.longValue());
        }
        if (this.action == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(this.action.intValue());
        }
    }
}
