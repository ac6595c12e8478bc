package com.zenralix.security.service.update;

/**
 * The mobile carrier of the SIM, as far as the traffic query knows it.
 */
public enum Carrier {
    CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM, UNKNWON_CARRIER
}
