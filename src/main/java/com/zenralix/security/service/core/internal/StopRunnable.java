package com.zenralix.security.service.core.internal;

import android.os.RemoteException;

final class StopRunnable
  implements Runnable
{
  final ServiceController owner;

  StopRunnable(ServiceController controller)
  {
    owner = controller;
  }

  /**
   * Does nothing while no service is bound; a RemoteException is swallowed, so callers never see
   * the failure.
   */
  @Override
  public final void run()
  {
    if (owner.service != null)
      try
      {
        ((ServiceProxy)owner.service).stop();
        return;
      }
      catch (RemoteException e)
      {
      }
  }
}
