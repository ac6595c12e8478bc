package com.zenralix.security.service.core.internal;

import android.os.RemoteException;

final class SyncRunnable
  implements Runnable
{
  final ServiceController owner;

  SyncRunnable(ServiceController controller)
  {
    owner = controller;
  }

  /**
   * Reads the owner's items and listener when it runs, not when it was queued; remote errors are
   * swallowed.
   */
  @Override
  public final void run()
  {
    if (owner.service != null)
      try
      {
        ((ServiceProxy)owner.service).sendListWithBinder(owner.items, owner.listener.asBinder());
        return;
      }
      catch (RemoteException e)
      {
      }
  }
}
