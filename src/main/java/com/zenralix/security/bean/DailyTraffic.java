package com.zenralix.security.bean;

/**
 * Bytes moved on one day, split by network and direction.
 */
public final class DailyTraffic {
    private long mobileRx;
    private long mobileTx;
    private long wifiRx;
    private long wifiTx;

    public DailyTraffic(long mobileRx, long mobileTx, long wifiRx, long wifiTx) {
        this.mobileRx = mobileRx;
        this.mobileTx = mobileTx;
        this.wifiRx = wifiRx;
        this.wifiTx = wifiTx;
    }

    public final long getMobileRx() {
        return mobileRx;
    }

    public final long getMobileTx() {
        return mobileTx;
    }

    public final long getWifiRx() {
        return wifiRx;
    }

    public final long getWifiTx() {
        return wifiTx;
    }
}
