package com.zenralix.security.service.core;

/** The network firewall that the loader offers, by the number FirewallService reads from it. */
public enum FirewallType {
    FIREWALL_UNSUPPORTED, FIREWALL_NFFIREWALL, FIREWALL_UIDFIREWALL
}
