package com.zenralix.security.service.core.internal;

import android.app.PendingIntent;
import android.os.IInterface;

import java.util.List;

/**
 * None of these methods declares RemoteException, so implementations cannot throw it through this
 * interface. All but isAllowed return an int. Nearly every method takes the same two leading ints
 * before its own arguments, and the setters pass the new value third.
 */
public abstract interface SmsGuardService extends IInterface
{
  public abstract int checkQuota(int paramInt1, int paramInt2, String paramString);

  public abstract int getQuota(int paramInt1, int paramInt2);

  public abstract int setQuota(int paramInt1, int paramInt2, int paramInt3);

  public abstract int sendTextMessage(int paramInt1, int paramInt2, String paramString1, String paramString2, String paramString3, PendingIntent paramPendingIntent);

  public abstract int sendMultipartMessage(int paramInt1, int paramInt2, String paramString1, String paramString2, List paramList1, List paramList2);

  public abstract int sendDataMessage(int paramInt1, int paramInt2, String paramString1, String paramString2, int paramInt3, byte[] paramArrayOfByte, PendingIntent paramPendingIntent);

  public abstract int sendRawPdu(int paramInt1, int paramInt2, byte[] paramArrayOfByte);

  public abstract int sendRawPduWithStatus(int paramInt1, int paramInt2, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, PendingIntent paramPendingIntent);

  public abstract boolean isAllowed(String[] paramArrayOfString);

  public abstract int getBlockState(int paramInt1, int paramInt2);

  public abstract int setBlockState(int paramInt1, int paramInt2, int paramInt3);

  public abstract int getBlockRule(int paramInt1, int paramInt2, String paramString);

  public abstract int getRuleCount(int paramInt1, int paramInt2);

  public abstract int setRuleCount(int paramInt1, int paramInt2, int paramInt3);

  public abstract int removeRule(int paramInt1, int paramInt2, String paramString);

  public abstract int getLogCount(int paramInt1, int paramInt2);

  public abstract int clearLog(int paramInt1, int paramInt2, String paramString);

  public abstract int getRecordCount(int paramInt1, int paramInt2);

  public abstract int deleteRecord(int paramInt1, int paramInt2, String paramString);

  public abstract int getPolicy(int paramInt1, int paramInt2);

  public abstract int getWhitelistCount(int paramInt1, int paramInt2);

  public abstract int getBlacklistCount(int paramInt1, int paramInt2);

  public abstract int getNotifyState(int paramInt1, int paramInt2);

  public abstract int getScanState(int paramInt1, int paramInt2);

  public abstract int getUpdateState(int paramInt1, int paramInt2);

  public abstract int getTimerState(int paramInt1, int paramInt2);

  public abstract int getVersion(int paramInt1, int paramInt2);
}
