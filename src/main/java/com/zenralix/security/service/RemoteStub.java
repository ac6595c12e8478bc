/*
 * Decodes incoming binder transactions for the remote interface and passes them to the abstract
 * methods that RemoteInterfaceImpl implements. Each method case checks the interface token, reads
 * its arguments in a fixed order, calls the method, writes the no-exception marker and then any
 * result. Codes are offsets from FIRST_CALL_TRANSACTION. A client must use the same codes and
 * write arguments in the same order, or the parcel is read out of step and the values come out
 * wrong.
 */
package com.zenralix.security.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder-side base; subclasses supply the behaviour of each RemoteInterface method.
 */
public abstract class RemoteStub extends Binder implements RemoteInterface {
	public RemoteStub() {
		// Registers this object as the local implementation for the descriptor. Callers in the
		// same process then get it directly from queryLocalInterface, with no parceling.
		attachInterface(this, "com.zenralix.security.service.RemoteInterface");
	}

	public IBinder asBinder() {
		return this;
	}

	/**
	 * Returns true for each code handled below; any other code falls through to Binder's default
	 * handling.
	 */
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// Answers the framework's descriptor query. It writes only the descriptor string, with no
		// token check and no exception marker.
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.zenralix.security.service.RemoteInterface");
			return true;
		}
		case TRANSACTION_registerClient: {
			// enforceInterface throws SecurityException if the parcel does not start with this
			// descriptor. A mismatched client therefore fails before any argument is read.
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			this.registerClient(data.readString());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isSelfCall: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			boolean _result = isSelfCall();
			reply.writeNoException();
			// Booleans are sent as ints: 1 for true, 0 for false. The readers below treat any
			// non-zero value as true.
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case TRANSACTION_startHips: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			this.startHips();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_stopHips: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			this.stopHips();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_enableRules: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			int[] _arg00;
			// createIntArray reads a length and then that many ints; a written length of -1 comes
			// back as null.
			_arg00 = data.createIntArray();
			this.enableRules(_arg00);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_disableRules: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			int[] _arg01;
			_arg01 = data.createIntArray();
			this.disableRules(_arg01);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setRuleValues: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			int[] _arg02;
			_arg02 = data.createIntArray();
			// The two arrays are read in the order the client wrote them: uids first, then values.
			int[] _arg13;
			_arg13 = data.createIntArray();
			this.setRuleValues(_arg02, _arg13);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getEngineState: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			String _result = getEngineState();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_isRuleEnabled: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			String _arg03;
			_arg03 = data.readString();
			boolean _result = isRuleEnabled(_arg03);
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case TRANSACTION_registerRuleCallback: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			java.lang.String _arg04;
			_arg04 = data.readString();
			com.zenralix.security.service.core.internal.ServiceStatusListener _arg14;
			// The listener arrives as a binder object and is converted with the stub's asInterface
			// before it is handed to the implementation.
			_arg14 = com.zenralix.security.service.core.internal.ServiceStatusListenerStub.asInterface(data.readStrongBinder());
			this.registerRuleCallback(_arg04, _arg14);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterRuleCallback: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			java.lang.String _arg05;
			_arg05 = data.readString();
			com.zenralix.security.service.core.internal.ServiceStatusListener _arg15;
			_arg15 = com.zenralix.security.service.core.internal.ServiceStatusListenerStub.asInterface(data.readStrongBinder());
			this.unregisterRuleCallback(_arg05, _arg15);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_queryEvents: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			com.zenralix.security.service.privacy.QueryFilter _arg06;
			// A leading int says whether a filter follows. A 0 gives null; any other value means a
			// QueryFilter is rebuilt from the bytes that follow via its CREATOR.
			if ((0 != data.readInt())) {
				_arg06 = (com.zenralix.security.service.privacy.QueryFilter) com.zenralix.security.service.privacy.QueryFilter.CREATOR.createFromParcel(data);
			} else {
				_arg06 = null;
			}
			java.lang.String _arg16;
			_arg16 = data.readString();
			boolean _arg23;
			// The sort flag is the last field; non-zero means descending.
			_arg23 = (0 != data.readInt());
			List _result = queryEvents(_arg06, _arg16, _arg23);
			reply.writeNoException();
			// writeTypedList writes the list size, or -1 for a null list, and then each element.
			// The items returned by queryLogs must therefore be Parcelable.
			reply.writeTypedList(_result);
			return true;
		}
		case TRANSACTION_deleteEvents: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			com.zenralix.security.service.privacy.QueryFilter _arg07;
			if ((0 != data.readInt())) {
				// Same optional-filter encoding as queryEvents: a presence int, then the parceled
				// filter.
				_arg07 = (com.zenralix.security.service.privacy.QueryFilter) com.zenralix.security.service.privacy.QueryFilter.CREATOR.createFromParcel(data);
			} else {
				_arg07 = null;
			}
			this.deleteEvents(_arg07);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_registerPrivacyListener: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			com.zenralix.security.service.privacy.HIPSServiceListener _arg08;
			_arg08 = com.zenralix.security.service.privacy.HIPSServiceListenerStub.asInterface(data.readStrongBinder());
			this.registerPrivacyListener(_arg08);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterPrivacyListener: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			com.zenralix.security.service.privacy.HIPSServiceListener _arg09;
			// Unregistering decodes the binder the same way as registering, so the implementation
			// receives a freshly wrapped listener for that binder.
			_arg09 = com.zenralix.security.service.privacy.HIPSServiceListenerStub.asInterface(data.readStrongBinder());
			this.unregisterPrivacyListener(_arg09);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isAppEnabled: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			int _arg010;
			_arg010 = data.readInt();
			boolean _result = isAppEnabled(_arg010);
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case TRANSACTION_getPrivacyRules: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			int _arg011;
			_arg011 = data.readInt();
			int[] _result = getPrivacyRules(_arg011);
			reply.writeNoException();
			// writeIntArray writes the length and then the values. getPrivacyRules returns an
			// empty array for unknown uids, so the length here is 0 rather than -1.
			reply.writeIntArray(_result);
			return true;
		}
		case TRANSACTION_getPrivacyValue: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			int _arg012;
			_arg012 = data.readInt();
			int _arg17;
			_arg17 = data.readInt();
			int _result = getPrivacyValue(_arg012, _arg17);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setAppEnabled: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			int _arg013;
			_arg013 = data.readInt();
			boolean _arg18;
			// The second int is the enabled flag; non-zero means enabled.
			_arg18 = (0 != data.readInt());
			this.setAppEnabled(_arg013, _arg18);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setPrivacyValue: {
			data.enforceInterface("com.zenralix.security.service.RemoteInterface");
			int _arg014;
			_arg014 = data.readInt();
			int _arg19;
			_arg19 = data.readInt();
			int _arg24;
			_arg24 = data.readInt();
			// Argument order on the wire is uid, permission id, then the new value.
			this.setPrivacyValue(_arg014, _arg19, _arg24);
			reply.writeNoException();
			return true;
		}
		}
		// Codes not handled above go to Binder's default handler, which deals with framework codes
		// such as dump and returns false for the rest.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * The codes are FIRST_CALL_TRANSACTION plus 0 through 19, each offset used exactly once. They
	 * are declared out of order, so check offsets before adding one; the next free offset is 20.
	 */
	static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_setAppEnabled = IBinder.FIRST_CALL_TRANSACTION + 18;
	static final int TRANSACTION_setPrivacyValue = IBinder.FIRST_CALL_TRANSACTION + 19;
	static final int TRANSACTION_getPrivacyValue = IBinder.FIRST_CALL_TRANSACTION + 17;
	static final int TRANSACTION_getPrivacyRules = IBinder.FIRST_CALL_TRANSACTION + 16;
	static final int TRANSACTION_isAppEnabled = IBinder.FIRST_CALL_TRANSACTION + 15;
	static final int TRANSACTION_unregisterPrivacyListener = IBinder.FIRST_CALL_TRANSACTION + 14;
	static final int TRANSACTION_registerPrivacyListener = IBinder.FIRST_CALL_TRANSACTION + 13;
	static final int TRANSACTION_deleteEvents = IBinder.FIRST_CALL_TRANSACTION + 12;
	static final int TRANSACTION_queryEvents = IBinder.FIRST_CALL_TRANSACTION + 11;
	static final int TRANSACTION_unregisterRuleCallback = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final int TRANSACTION_registerRuleCallback = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int TRANSACTION_isRuleEnabled = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_getEngineState = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_stopHips = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_startHips = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_disableRules = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_enableRules = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_setRuleValues = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_isSelfCall = IBinder.FIRST_CALL_TRANSACTION + 1;
}
