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
  public final Object createFromParcel(Parcel source)
  {
    return new ContentProviderMap(source.readString(), source.readString(), source.readInt());
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new ContentProviderMap[size];
  }
}
