package com.zenralix.security.service.core.internal;

import android.os.IBinder;

public final class AudioServiceProxy extends ServiceProxy
{
  public AudioServiceProxy(IBinder binder)
  {
    super(binder);
  }

  /**
   * Adds nothing beyond the descriptor that identifies this interface.
   */
  @Override
  public final String getInterfaceDescriptor()
  {
    return "com.zenralix.security.service.core.internal.IAudioService";
  }
}
