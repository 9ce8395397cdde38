// Stand-in for the platform's IPv4 text helpers.
package com.huawei.enterprise.naas.core.util;

public class IpUtil {
    private static final String OCTET = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";

    public static boolean validIp(String ip) {
        return ip != null && ip.matches(OCTET + "(\\." + OCTET + "){3}");
    }

    /** The address as a number, or null when it is not an IPv4 address. */
    public static Long stringIpToLong(String ip) {
        if (!validIp(ip == null ? null : ip.trim())) {
            return null;
        }
        long result = 0;
        for (String part : ip.trim().split("\\.")) {
            result = (result << 8) | Long.parseLong(part);
        }
        return result;
    }
}
