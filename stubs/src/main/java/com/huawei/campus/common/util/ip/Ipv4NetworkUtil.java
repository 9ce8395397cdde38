// Stand-in for the platform's IPv4 network utility (CIDR parsing and ranges).
package com.huawei.campus.common.util.ip;

import java.util.ArrayList;
import java.util.List;

public final class Ipv4NetworkUtil {
    private Ipv4NetworkUtil() {
    }

    public static boolean isCidr(String cidr) {
        if (cidr == null) {
            return false;
        }
        String[] parts = cidr.split("/", -1);
        return parts.length == 2 && Ipv4AddressUtil.isIpv4(parts[0]) && parts[1].matches("\\d{1,2}")
            && Integer.parseInt(parts[1]) <= 32;
    }

    /** Every address of the block, in order. */
    public static List<String> splitCidrV4(String cidr) {
        List<String> ips = new ArrayList<>();
        for (long ip = calculateStartIP(cidr); ip <= calculateEndIP(cidr); ip++) {
            ips.add(Ipv4AddressUtil.long2Ip(ip));
        }
        return ips;
    }

    public static long calculateMask(String cidr) {
        int prefix = Integer.parseInt(cidr.split("/")[1].trim());
        return prefix == 0 ? 0 : (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
    }

    public static long calculateStartIP(String cidr) {
        return Ipv4AddressUtil.range(cidr)[0];
    }

    public static long calculateEndIP(String cidr) {
        return Ipv4AddressUtil.range(cidr)[1];
    }

    public static String formatCidr(String cidr) {
        if (!isCidr(cidr)) {
            return cidr;
        }
        return Ipv4AddressUtil.long2Ip(calculateStartIP(cidr)) + "/" + Integer.parseInt(cidr.split("/")[1]);
    }

    public static boolean isAvailableHostIp(String ip, int mask) {
        if (!Ipv4AddressUtil.isIpv4(ip) || mask < 0 || mask > 32) {
            return false;
        }
        if (mask >= 31) {
            return true;
        }
        long[] range = Ipv4AddressUtil.range(ip + "/" + mask);
        long value = Ipv4AddressUtil.ip2Long(ip);
        return value != range[0] && value != range[1];
    }

    public static boolean isIpsSameSegment(String cidrIp, int mask, String ip) {
        return isIpInCidr(cidrIp + "/" + mask, ip);
    }

    public static boolean isIpInCidr(String cidr, String ip) {
        if (!isCidr(cidr) || !Ipv4AddressUtil.isIpv4(ip)) {
            return false;
        }
        long[] range = Ipv4AddressUtil.range(cidr);
        long value = Ipv4AddressUtil.ip2Long(ip);
        return value >= range[0] && value <= range[1];
    }
}
