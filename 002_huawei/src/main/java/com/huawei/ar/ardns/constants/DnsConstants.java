package com.huawei.ar.ardns.constants;

/**
 * Limits enforced by ArDnsValidator: server IP and local domain counts are upper bounds, and URL
 * length is measured after trimming.
 */
public final class DnsConstants {
    /**
     * max number of dns server ips
     */
    public final static int DNS_MAX_SERVER_IP = 6;

    /**
     * max number of local domain to ip entries
     */
    public final static int DNS_MAX_LOCAL_DOMAIN = 50;

    /**
     * local domain url max-length
     */
    public final static int DNS_LOCAL_DOMAIN_URL_MAX_LENGTH = 255;

    /**
     * dns mode
     */
    public static final String DNS_MODE_CLIENT = "client";

    public static final String DNS_MODE_RELAY = "relay";

    public static final String DNS_MODE_AEGNT = "agent";

    private DnsConstants() {
    }
}
