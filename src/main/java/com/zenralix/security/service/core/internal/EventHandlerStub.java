package com.zenralix.security.service.core.internal;

/**
 * Server side of the IEventHandler binder interface. Each call is unmarshalled, passed to the
 * abstract method, and answered with an exception header followed by an int result. The descriptor
 * string used throughout must match the token clients write, character for character.
 */
public abstract class EventHandlerStub extends android.os.Binder implements com.zenralix.security.service.core.internal.SmsGuardService {
    public EventHandlerStub() {
        // Registering under the descriptor lets queryLocalInterface hand this object to callers in
        // the same process, so their calls run directly without any parceling.
        this.attachInterface(this, "com.zenralix.security.service.core.internal.IEventHandler");
    }

    @Override
    public android.os.IBinder asBinder() {
        // The stub is itself the Binder, so it returns itself rather than wrapping anything.
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
            throws android.os.RemoteException {
        // Every case must read arguments in exactly the order and types the client wrote them. A
        // parcel carries no field names, so a swapped or skipped read shifts every value after it.
        switch (code) {
            // Answers the descriptor query. No token is checked here because this transaction does
            // not carry one.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.zenralix.security.service.core.internal.IEventHandler");
                return true;
            }
            case TRANSACTION_checkQuota: {
                // enforceInterface throws SecurityException when the caller's token names a
                // different interface, so it must stay the first read in every case.
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                java.lang.String _arg2;
                _arg2 = data.readString();
                int _result = this.checkQuota(_arg0, _arg1, _arg2);
                // The exception header goes before the result because the client calls
                // readException before it reads the int. If the implementation throws, this line
                // is never reached and the exception is reported through the reply instead.
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getBlockRule: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                java.lang.String _arg2;
                // readString returns null when the client wrote a null string, and that null is
                // passed to the implementation unchanged.
                _arg2 = data.readString();
                int _result = this.getBlockRule(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_removeRule: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                java.lang.String _arg2;
                _arg2 = data.readString();
                int _result = this.removeRule(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            // Two-int methods read nothing further. Extra data in the parcel is not rejected; it
            // is simply left unread.
            case TRANSACTION_getQuota: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getQuota(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getBlockState: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getBlockState(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getRuleCount: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getRuleCount(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getLogCount: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getLogCount(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getRecordCount: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getRecordCount(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_sendTextMessage: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                java.lang.String _arg2;
                _arg2 = data.readString();
                java.lang.String _arg3;
                _arg3 = data.readString();
                java.lang.String _arg4;
                _arg4 = data.readString();
                android.app.PendingIntent _arg5;
                // A nullable parcelable is preceded by an int flag. Zero means null and nothing
                // more follows; any other value means a PendingIntent follows and must be read
                // before the next field.
                if ((0 != data.readInt())) {
                    _arg5 = android.app.PendingIntent.CREATOR.createFromParcel(data);
                } else {
                    _arg5 = null;
                }
                // the second PendingIntent is read off the parcel but not passed on
                android.app.PendingIntent _arg6;
                if ((0 != data.readInt())) {
                    _arg6 = android.app.PendingIntent.CREATOR.createFromParcel(data);
                } else {
                    _arg6 = null;
                }
                int _result = this.sendTextMessage(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_sendDataMessage: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                java.lang.String _arg2;
                _arg2 = data.readString();
                java.lang.String _arg3;
                _arg3 = data.readString();
                int _arg4;
                _arg4 = data.readInt();
                byte[] _arg5;
                // createByteArray returns null when the client wrote a null array, so the
                // implementation must accept a null payload.
                _arg5 = data.createByteArray();
                android.app.PendingIntent _arg6;
                if ((0 != data.readInt())) {
                    _arg6 = android.app.PendingIntent.CREATOR.createFromParcel(data);
                } else {
                    _arg6 = null;
                }
                android.app.PendingIntent _arg7;
                if ((0 != data.readInt())) {
                    _arg7 = android.app.PendingIntent.CREATOR.createFromParcel(data);
                } else {
                    _arg7 = null;
                }
                int _result = this.sendDataMessage(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_sendMultipartMessage: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                java.lang.String _arg2;
                _arg2 = data.readString();
                java.lang.String _arg3;
                _arg3 = data.readString();
                java.util.ArrayList<java.lang.String> _arg4;
                // createStringArrayList and createTypedArrayList each return null for a list
                // written as null, so either list may arrive null.
                _arg4 = data.createStringArrayList();
                java.util.ArrayList<android.app.PendingIntent> _arg5;
                _arg5 = data.createTypedArrayList(android.app.PendingIntent.CREATOR);
                java.util.ArrayList<android.app.PendingIntent> _arg6;
                _arg6 = data.createTypedArrayList(android.app.PendingIntent.CREATOR);
                int _result = this.sendMultipartMessage(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_sendRawPduWithStatus: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                byte[] _arg2;
                // Both arrays are length-prefixed, so they must be read in the order written. A
                // null array comes back as null.
                _arg2 = data.createByteArray();
                byte[] _arg3;
                _arg3 = data.createByteArray();
                android.app.PendingIntent _arg4;
                if ((0 != data.readInt())) {
                    _arg4 = android.app.PendingIntent.CREATOR.createFromParcel(data);
                } else {
                    _arg4 = null;
                }
                android.app.PendingIntent _arg5;
                if ((0 != data.readInt())) {
                    _arg5 = android.app.PendingIntent.CREATOR.createFromParcel(data);
                } else {
                    _arg5 = null;
                }
                int _result = this.sendRawPduWithStatus(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            // The three set-style calls read three ints. The third carries the new value, after
            // the same two leading ints that the getters take.
            case TRANSACTION_setQuota: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _arg2;
                _arg2 = data.readInt();
                int _result = this.setQuota(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_clearLog: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                java.lang.String _arg2;
                _arg2 = data.readString();
                int _result = this.clearLog(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_deleteRecord: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                java.lang.String _arg2;
                _arg2 = data.readString();
                int _result = this.deleteRecord(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getPolicy: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getPolicy(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getWhitelistCount: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getWhitelistCount(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getBlacklistCount: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getBlacklistCount(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getNotifyState: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getNotifyState(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getScanState: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getScanState(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getUpdateState: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getUpdateState(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getTimerState: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getTimerState(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getVersion: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _result = this.getVersion(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setBlockState: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _arg2;
                _arg2 = data.readInt();
                int _result = this.setBlockState(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setRuleCount: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                int _arg2;
                _arg2 = data.readInt();
                int _result = this.setRuleCount(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_isAllowed: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                java.lang.String[] _arg0;
                // createStringArray returns null when a null array was sent, so isAllowed may
                // receive null.
                _arg0 = data.createStringArray();
                boolean _result = this.isAllowed(_arg0);
                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false.
                reply.writeInt((_result ? 1 : 0));
                return true;
            }
            case TRANSACTION_sendRawPdu: {
                data.enforceInterface("com.zenralix.security.service.core.internal.IEventHandler");
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                byte[] _arg2;
                _arg2 = data.createByteArray();
                int _result = this.sendRawPdu(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
        }
        // Codes not handled above, including Binder's own system transactions, go to the default
        // handler, which returns false for codes it does not recognise.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Each code is FIRST_CALL_TRANSACTION plus a fixed index, and client and stub must number
     * identically. Append new methods at the end, because renumbering sends existing callers to
     * the wrong case.
     */
    static final int TRANSACTION_checkQuota = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getBlockRule = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_removeRule = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getQuota = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getBlockState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getRuleCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_getLogCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_getRecordCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_sendTextMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_sendDataMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_sendMultipartMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_sendRawPduWithStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_setQuota = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_clearLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_deleteRecord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_getPolicy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_getWhitelistCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_getBlacklistCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_getNotifyState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_getScanState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_getUpdateState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_getTimerState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_getVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_setBlockState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_setRuleCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_isAllowed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_sendRawPdu = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);

}
