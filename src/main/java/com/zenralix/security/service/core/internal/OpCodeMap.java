package com.zenralix.security.service.core.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One hooked binder transaction: the stub field's name, its code on this release and the event id
 * that the loader reports back for it.
 */
public final class OpCodeMap implements Parcelable {
    public final String name;
    public final int code;
    public final int id;

    public OpCodeMap(String name, int code, int id) {
        this.name = name;
        this.code = code;
        this.id = id;
    }

    static List fromCodes(String name, Integer[] codes, int id) {
        List list = new ArrayList();
        for (Integer code : codes)
            list.add(new OpCodeMap(name, code.intValue(), id));
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(code);
        dest.writeInt(id);
    }
}
