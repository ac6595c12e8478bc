package com.zenralix.security.service.core.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentProviderMapCreator
  implements Parcelable.Creator
{
  /**
   * Reads two strings, then an int; this order must match how ContentProviderMap writes itself.
   */
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new ContentProviderMap(paramParcel.readString(), paramParcel.readString(), paramParcel.readInt());
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ContentProviderMap[paramInt];
  }
}
