// Stand-in for the platform's IPv4 address utility (dotted addresses, masks, CIDR overlap).
package com.huawei.campus.common.util.ip;

import java.util.List;

public final class Ipv4AddressUtil {
    private static final long FULL = 0xFFFFFFFFL;

    private Ipv4AddressUtil() {
    }

    public static boolean isIpv4(String ip) {
        if (ip == null) {
            return false;
        }
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMaskValid(String mask) {
        if (!isIpv4(mask)) {
            return false;
        }
        long value = ip2Long(mask);
        long inverted = ~value & FULL;
        return (inverted & (inverted + 1)) == 0;
    }

    public static boolean isMaskValid(int mask) {
        return mask >= 0 && mask <= 32;
    }

    /** The mask of a prefix length, for example 24 gives 255.255.255.0. */
    public static String int2Mask(int mask) {
        return long2Ip(~ip2Long(int2AntiMask(mask)) & FULL);
    }

    /** The wildcard (anti) mask of a prefix length, for example 24 gives 0.0.0.255. */
    public static String int2AntiMask(int mask) {
        long bits = mask <= 0 ? 0xFFFFFFFFL : mask >= 32 ? 0L : (1L << (32 - mask)) - 1;
        return long2Ip(bits);
    }

    public static String long2Ip(long ip) {
        return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    public static long ip2Long(String ip) {
        String[] parts = ip.trim().split("\\.");
        long value = 0;
        for (String part : parts) {
            value = (value << 8) | Long.parseLong(part.trim());
        }
        return value;
    }

    public static String formatIp(String ip) {
        return isIpv4(ip) ? long2Ip(ip2Long(ip)) : ip;
    }

    public static boolean isUnicast(String ip) {
        if (!isIpv4(ip)) {
            return false;
        }
        long first = ip2Long(ip) >> 24;
        return first > 0 && first < 224 && first != 127;
    }

    public static boolean isCidrOverlapWithOther(String targetCidr, String otherCidr) {
        long[] a = range(targetCidr);
        long[] b = range(otherCidr);
        return a[0] <= b[1] && b[0] <= a[1];
    }

    public static boolean isIpv4CidrsOverlap(List<String> cidrs) {
        if (cidrs == null) {
            return false;
        }
        for (int i = 0; i < cidrs.size(); i++) {
            for (int j = i + 1; j < cidrs.size(); j++) {
                if (isCidrOverlapWithOther(cidrs.get(i), cidrs.get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    static long[] range(String cidr) {
        String[] parts = cidr.split("/");
        int prefix = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 32;
        long mask = prefix == 0 ? 0 : (FULL << (32 - prefix)) & FULL;
        long start = ip2Long(parts[0]) & mask;
        return new long[] {start, start | (~mask & FULL)};
    }
}
