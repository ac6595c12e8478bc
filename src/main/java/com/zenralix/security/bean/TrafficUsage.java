package com.zenralix.security.bean;

/**
 * Bytes one uid moved, split by network and direction.
 */
public final class TrafficUsage {
    private long mobileRxBytes;
    private long mobileTxBytes;
    private long wifiRxBytes;
    private long wifiTxBytes;

    public TrafficUsage(long mobileRxBytes, long mobileTxBytes, long wifiRxBytes, long wifiTxBytes) {
        this.mobileRxBytes = mobileRxBytes;
        this.mobileTxBytes = mobileTxBytes;
        this.wifiRxBytes = wifiRxBytes;
        this.wifiTxBytes = wifiTxBytes;
    }

    public final long getMobileRxBytes() {
        return mobileRxBytes;
    }

    public final long getMobileTxBytes() {
        return mobileTxBytes;
    }

    public final long getWifiRxBytes() {
        return wifiRxBytes;
    }

    public final long getWifiTxBytes() {
        return wifiTxBytes;
    }
}
