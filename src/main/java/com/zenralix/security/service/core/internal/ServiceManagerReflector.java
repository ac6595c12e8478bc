package com.zenralix.security.service.core.internal;

import android.os.IBinder;

import java.lang.reflect.Method;

public final class ServiceManagerReflector
{
  private static ServiceManagerReflector instance = null;
  private Class serviceManagerClass;
  private Method getServiceMethod;
  private Method addServiceMethod;
  private Method checkServiceMethod;
  private Method listServicesMethod;

  private ServiceManagerReflector()
  {
  }

  /**
   * Lazily builds the singleton. If any reflective lookup fails, it resets to null, so callers
   * must null-check, and the next call retries. The method is not synchronized, so concurrent
   * first calls may each build an instance.
   */
  public static final ServiceManagerReflector getInstance()
  {
    if (instance == null)
    {
      try
      {
        instance = new ServiceManagerReflector();
        instance.serviceManagerClass = Class.forName("android.os.ServiceManager");
        instance.getServiceMethod = instance.serviceManagerClass.getMethod("getService", new Class[] { String.class });
        instance.addServiceMethod = instance.serviceManagerClass.getMethod("addService", new Class[] { String.class, IBinder.class });
        instance.checkServiceMethod = instance.serviceManagerClass.getMethod("checkService", new Class[] { String.class });
        instance.listServicesMethod = instance.serviceManagerClass.getMethod("listServices", new Class[0]);
      }
      catch (Exception e)
      {
        instance = null;
      }
    }
    return instance;
  }

  /**
   * Uses checkService rather than getService; any reflection failure returns null, the same as an
   * absent service.
   */
  public final IBinder getService(String name)
  {
    try
    {
      return (IBinder)checkServiceMethod.invoke(null, new Object[] { name });
    }
    catch (Exception e)
    {
    }
    return null;
  }
}
