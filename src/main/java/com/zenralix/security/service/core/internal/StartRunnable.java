package com.zenralix.security.service.core.internal;

import android.os.RemoteException;

final class StartRunnable
  implements Runnable
{
  final ServiceController owner;

  StartRunnable(ServiceController controller)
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
        ((ServiceProxy)owner.service).start();
        return;
      }
      catch (RemoteException e)
      {
      }
  }
}
