// Stand-in for the platform's IPv6 network utility (prefix parsing and ranges).
package com.huawei.campus.common.util.ip;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

public final class Ipv6NetworkUtil {
    private static final BigInteger ALL = BigInteger.ONE.shiftLeft(128).subtract(BigInteger.ONE);

    private Ipv6NetworkUtil() {
    }

    public static String formatCidrV6(String cidrV6) {
        if (!isIpv6Cidr(cidrV6)) {
            return cidrV6;
        }
        String[] parts = cidrV6.split("/");
        return Ipv6AddressUtil.formatIpV6(parts[0]) + "/" + Integer.parseInt(parts[1]);
    }

    public static List<String> splitCidrV6(String cidrV6) {
        return Arrays.asList(cidrV6.split("/"));
    }

    public static boolean isIpv6Cidr(String cidr) {
        if (cidr == null) {
            return false;
        }
        String[] parts = cidr.split("/", -1);
        return parts.length == 2 && Ipv6AddressUtil.isIpv6(parts[0]) && parts[1].matches("\\d{1,3}")
            && Integer.parseInt(parts[1]) <= 128;
    }

    public static boolean isAvailableHostIpV6(String ip, int mask) {
        return Ipv6AddressUtil.isAvailableIpv6(ip) && Ipv6AddressUtil.checkMaskV6(mask)
            && (mask == 128 || !Ipv6AddressUtil.ipv6toInt(ip).equals(calculateStartIPV6(ip + "/" + mask)));
    }

    public static BigInteger calculateStartIPV6(String cidr) {
        String[] parts = cidr.split("/");
        return Ipv6AddressUtil.ipv6toInt(parts[0]).and(mask(Integer.parseInt(parts[1].trim())));
    }

    public static BigInteger calculateEndIPV6(String cidr) {
        String[] parts = cidr.split("/");
        return calculateStartIPV6(cidr).or(mask(Integer.parseInt(parts[1].trim())).xor(ALL));
    }

    public static boolean isIpV6DefaultCidr(String cidr) {
        return isIpv6Cidr(cidr) && Integer.parseInt(cidr.split("/")[1]) == 0
            && Ipv6AddressUtil.ipv6toInt(cidr.split("/")[0]).signum() == 0;
    }

    public static boolean isIpV6InCidr(String cidr, String ipv6, boolean notCompare) {
        if (!isIpv6Cidr(cidr) || !Ipv6AddressUtil.isIpv6(ipv6)) {
            return false;
        }
        BigInteger value = Ipv6AddressUtil.ipv6toInt(ipv6);
        BigInteger start = calculateStartIPV6(cidr);
        BigInteger end = calculateEndIPV6(cidr);
        if (value.compareTo(start) < 0 || value.compareTo(end) > 0) {
            return false;
        }
        return !notCompare || (!value.equals(start) && !value.equals(end));
    }

    public static boolean isIpv6CidrOverlapWithOther(String targetCidr, String otherCidr) {
        return calculateStartIPV6(targetCidr).compareTo(calculateEndIPV6(otherCidr)) <= 0
            && calculateStartIPV6(otherCidr).compareTo(calculateEndIPV6(targetCidr)) <= 0;
    }

    public static boolean isIpsSameSegmentV6(String ip1, int prefix, String ip2) {
        return isIpV6InCidr(ip1 + "/" + prefix, ip2, false);
    }

    public static boolean isIpv6CidrsOverlap(List<String> cidrList) {
        if (cidrList == null) {
            return false;
        }
        for (int i = 0; i < cidrList.size(); i++) {
            for (int j = i + 1; j < cidrList.size(); j++) {
                if (isIpv6CidrOverlapWithOther(cidrList.get(i), cidrList.get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static BigInteger mask(int prefix) {
        return ALL.shiftRight(prefix).xor(ALL);
    }
}
