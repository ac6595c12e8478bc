/*
 * Serves the remote interface by checking the calling uid and then delegating to the engine
 * singletons. A uid is admitted only after registerClient passes its key data, the caller's pid
 * and uid to the native validator and gets 0 back. Every method other than registerClient and
 * isSelfCall calls checkCaller before doing anything. The set of admitted uids belongs to this
 * binder instance, so it lasts as long as RemoteService keeps the instance.
 */
package com.zenralix.security.service;

import android.os.Binder;

import com.zenralix.security.bean.AppPermission;
import com.zenralix.security.service.core.FirewallService;
import com.zenralix.security.service.core.LoaderService;
import com.zenralix.security.service.core.internal.NativeCache;
import com.zenralix.security.service.core.internal.ServiceController;
import com.zenralix.security.service.privacy.HIPSServiceListener;
import com.zenralix.security.service.privacy.HipsManager;
import com.zenralix.security.service.privacy.PermissionRecordStore;
import com.zenralix.security.service.privacy.PrivacyManager;
import com.zenralix.security.service.privacy.QueryFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class RemoteInterfaceImpl extends RemoteStub
{
	/**
	 * Uids that have passed registerClient; Integer values boxed from Binder.getCallingUid.
	 */
	private HashSet allowedUids = new HashSet();

	/**
	 * Throws SecurityException when the calling uid has not registered. The binder framework
	 * carries this exception back to the remote caller.
	 */
	private void checkCaller() {
		if (!allowedUids.contains(Binder.getCallingUid())) {
			throw new SecurityException();
		}
	}

	@Override
	public void registerClient(java.lang.String keydata) {
		// A validator result of 0 admits the calling uid. Any other result leaves the set
		// unchanged and the caller gets no error.
		if (NativeCache.validateRSAKey(keydata, Binder.getCallingPid(), Binder.getCallingUid()) == 0) {
			allowedUids.add(Binder.getCallingUid());
		}
	}

	@Override
	public boolean isSelfCall() {
		// True only when the transaction comes from this same process; no registration is
		// required.
		return Binder.getCallingPid() == android.os.Process.myPid();
	}

	@Override
	public void startHips() {
		checkCaller();
		HipsManager.getInstance().start();
	}

	@Override
	public void stopHips() {
		checkCaller();
		HipsManager.getInstance().stop();
	}

	@Override
	public String getEngineState() {
		checkCaller();
		return FirewallService.getInstance().getFirewallType().toString();
	}

	@Override
	public boolean isRuleEnabled(java.lang.String className) {
		checkCaller();
		return LoaderService.getInstance().isRuleEnabled(className);
	}

	@Override
	public void registerRuleCallback(java.lang.String className, com.zenralix.security.service.core.internal.ServiceStatusListener listener) {
		checkCaller();
		// An unknown class name gives a null controller, and the call then does nothing.
		ServiceController controller = LoaderService.getInstance().getService(className);
		if (controller != null) {
			controller.addListener(listener);
		}
	}

	@Override
	public void unregisterRuleCallback(java.lang.String className, com.zenralix.security.service.core.internal.ServiceStatusListener listener) {
		checkCaller();
		ServiceController controller = LoaderService.getInstance().getService(className);
		if (controller != null) {
			controller.removeListener(listener);
		}
	}

	@Override
	public List queryEvents(QueryFilter filter, java.lang.String order, boolean desc) {
		checkCaller();
		return PermissionRecordStore.getInstance().queryLogs(filter, order, desc);
	}

	@Override
	public void deleteEvents(QueryFilter filter) {
		checkCaller();
		PermissionRecordStore.getInstance().deleteLogs(filter);
	}

	@Override
	public void registerPrivacyListener(HIPSServiceListener hipsListener) {
		checkCaller();
		HipsManager.getInstance().addListener(hipsListener);
	}

	@Override
	public void unregisterPrivacyListener(HIPSServiceListener hipsListener) {
		checkCaller();
		HipsManager.getInstance().removeListener(hipsListener);
	}

	@Override
	public boolean isAppEnabled(int uid) {
		checkCaller();
		AppPermission permission = PrivacyManager.getInstance().getAppPermission(uid);
		// A uid with no permission record counts as enabled.
		if (permission != null)
			return permission.isEnabled();
		return true;
	}

	@Override
	public int[] getPrivacyRules(int uid) {
		checkCaller();
		int[] rules;
		AppPermission permission = PrivacyManager.getInstance().getAppPermission(uid);
		if (permission != null) {
			// Copies the rule list into a primitive array, unboxing each element. A uid with no
			// record gets an empty array rather than null.
			rules = new int[permission.getRules().size()];
			for (int i = 0; i < rules.length; i++)
				rules[i] = (Integer) permission.getRules().get(i);
		} else
			rules = new int[0];
		return rules;
	}

	@Override
	public int getPrivacyValue(int uid, int permId) {
		checkCaller();
		AppPermission permission = PrivacyManager.getInstance().getAppPermission(uid);
		if (permission != null)
			return permission.getPermission(permId).intValue();
		// A uid with no permission record falls back to the fixed value 2.
		return 2;
	}

	@Override
	public void setAppEnabled(int uid, boolean enabled) {
		checkCaller();
		PrivacyManager.getInstance().setAppEnabled(uid, enabled);
	}

	@Override
	public void setPrivacyValue(int uid, int permId, int state) {
		checkCaller();
		AppPermission permission = PrivacyManager.getInstance().getAppPermission(uid);
		// A uid with no permission record is ignored.
		if (permission != null)
			PrivacyManager.getInstance().setPermission(permission, permId, state);
	}

	@Override
	public void setRuleValues(int[] uids, int[] values) {
		checkCaller();
		FirewallService.getInstance().setUids(uids, values);
	}

	@Override
	public void enableRules(int[] uids) {
		checkCaller();
		// Boxes the uids into a list for LoaderService; an empty array gives an empty list.
		List al = new ArrayList();
		for (int i = 0; i < uids.length; i++)
			al.add(uids[i]);
		LoaderService.getInstance().setBlackList(al);
	}

	@Override
	public void disableRules(int[] uids) {
		checkCaller();
		List al = new ArrayList();
		for (int i = 0; i < uids.length; i++)
			al.add(uids[i]);
		LoaderService.getInstance().disableRules(al);
	}
}
