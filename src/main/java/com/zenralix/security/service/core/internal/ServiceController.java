package com.zenralix.security.service.core.internal;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Each operation is queued through enqueueTask and, while connected is false, also run at once on
 * the caller's thread under this object's lock.
 */
public abstract class ServiceController extends ServiceConnector
{
  protected Runnable startRunnable = new StartRunnable(this);
  protected Runnable stopRunnable = new StopRunnable(this);
  protected Runnable syncRunnable = new SyncRunnable(this);
  protected SmsGuardService listener;
  protected List items;

  protected ServiceController(Context context, SmsGuardService listener)
  {
    super(context);
    this.listener = listener;
    items = new ArrayList();
  }

  public final synchronized void updateItems(List items)
  {
    // Kept by reference, not copied, so later edits by the caller are what a pending sync sends.
    this.items = items;
    enqueueTask(syncRunnable);
    if (!connected)
      syncRunnable.run();
  }

  public synchronized void start()
  {
    enqueueTask(startRunnable);
    if (!connected)
      startRunnable.run();
  }

  public synchronized void stop()
  {
    enqueueTask(stopRunnable);
    if (!connected)
      stopRunnable.run();
  }

  public final synchronized boolean isActive()
  {
    try
    {
      if (connected)
      {
        return ((ServiceProxy)service).isReady();
      }
    }
    catch (RemoteException e)
    {
    }
    return false;
  }
}
