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
  public abstract int checkQuota(int uid, int pid, String authority);

  public abstract int getQuota(int uid, int pid);

  public abstract int setQuota(int uid, int pid, int quota);

  public abstract int sendTextMessage(int uid, int pid, String receiver, String protocol, String content, PendingIntent intent);

  public abstract int sendMultipartMessage(int uid, int pid, String receiver, String protocol, List parts, List intents);

  public abstract int sendDataMessage(int uid, int pid, String receiver, String protocol, int port, byte[] data, PendingIntent intent);

  public abstract int sendRawPdu(int uid, int pid, byte[] smsc);

  public abstract int sendRawPduWithStatus(int uid, int pid, byte[] smsc, byte[] pdu, PendingIntent intent);

  public abstract boolean isAllowed(String[] params);

  public abstract int getBlockState(int uid, int pid);

  public abstract int setBlockState(int uid, int pid, int blockState);

  public abstract int getBlockRule(int uid, int pid, String provider);

  public abstract int getRuleCount(int uid, int pid);

  public abstract int setRuleCount(int uid, int pid, int countVolume);

  public abstract int removeRule(int uid, int pid, String provider);

  public abstract int getLogCount(int uid, int pid);

  public abstract int clearLog(int uid, int pid, String destinator);

  public abstract int getRecordCount(int uid, int pid);

  public abstract int deleteRecord(int uid, int pid, String destinator);

  public abstract int getPolicy(int uid, int pid);

  public abstract int getWhitelistCount(int uid, int pid);

  public abstract int getBlacklistCount(int uid, int pid);

  public abstract int getNotifyState(int uid, int pid);

  public abstract int getScanState(int uid, int pid);

  public abstract int getUpdateState(int uid, int pid);

  public abstract int getTimerState(int uid, int pid);

  public abstract int getVersion(int uid, int pid);
}
