package com.zenralix.security.bean;

/**
 * Permission masks that the traffic screens query by.
 */
public enum PermissionCategory {
    NETWORK(128 | 256);

    private final int mask;

    PermissionCategory(int mask) {
        this.mask = mask;
    }

    public int getMask() {
        return mask;
    }
}
