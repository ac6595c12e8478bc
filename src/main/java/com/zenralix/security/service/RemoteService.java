package com.zenralix.security.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the remote interface binder. The single RemoteInterfaceImpl is created on the first
 * onCreate and kept in a static field. Every bind in this process gets the same instance and its
 * registered uids.
 */
public class RemoteService extends Service {
	private static RemoteInterfaceImpl binder = null;

	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void onCreate() {
		if (binder == null)
			binder = new RemoteInterfaceImpl();
		super.onCreate();
	}

	public void onDestroy() {
		super.onDestroy();
	}
}
