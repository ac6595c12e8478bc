/*
 * Declares the operations the remote service offers to other processes. They cover client
 * registration, starting and stopping the HIPS engine, and per-uid app and permission values and
 * rules. They also cover rule callbacks, privacy listeners, and querying or deleting logged
 * events. RemoteStub turns binder transactions into these calls and RemoteInterfaceImpl carries
 * them out.
 */
package com.zenralix.security.service;

import android.os.IInterface;

import com.zenralix.security.service.core.internal.ServiceStatusListener;
import com.zenralix.security.service.privacy.HIPSServiceListener;
import com.zenralix.security.service.privacy.QueryFilter;

import java.util.List;

public interface RemoteInterface extends IInterface {
	public List queryEvents(QueryFilter filter, String query, boolean desc);

	public boolean isSelfCall();

	public void setAppEnabled(int uid, boolean enabled);

	public void disableRules(int[] uids);

	public void unregisterPrivacyListener(HIPSServiceListener l);

	public void setPrivacyValue(int uid, int permId, int action);

	public void startHips();

	public void unregisterRuleCallback(String id, ServiceStatusListener listener);

	public void registerRuleCallback(String id, ServiceStatusListener listener);

	public int[] getPrivacyRules(int uid);

	public void enableRules(int uid[]);

	public void registerPrivacyListener(HIPSServiceListener l);

	public void stopHips();

	public String getEngineState();

	public void deleteEvents(QueryFilter filter);

	public boolean isAppEnabled(int uid);

	public int getPrivacyValue(int uid, int permId);

	public boolean isRuleEnabled(String id);

	public void setRuleValues(int[] uid, int[] value);

	/**
	 * In RemoteInterfaceImpl, every method except this one and isSelfCall requires the calling uid
	 * to have passed this call first.
	 */
	public void registerClient(String keydata);
}
