package com.huawei.fw.fwvpn.util;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashSet;
import java.util.List;

/**
 * Shared helpers of the FW IPsec VPN: names of rules and connections, subnet addresses and list checks.
 */
public final class FwVpnUtil {
    private FwVpnUtil() {
    }

    /**
     * Name of a NAT rule of the given kind ("zone", "net") for one VPN or hub device id.
     */
    public static String getRuleName(String kind, String id) {
        return kind + "_" + id;
    }

    /**
     * Name of the IPsec connection between a local name or device and its peer (device id or IP).
     */
    public static String getConnName(String local, String peer) {
        return local + "_" + peer;
    }

    /**
     * Network address of an IPv4 prefix, such as 10.1.1.0/24 for 10.1.1.5/24.
     */
    public static String subNetAddress(String prefix) {
        if (null == prefix || !prefix.contains("/")) {
            return prefix;
        }
        String[] parts = prefix.split("/");
        int len = Integer.parseInt(parts[1].trim());
        long mask = len == 0 ? 0 : (0xFFFFFFFFL << (32 - len)) & 0xFFFFFFFFL;
        long net = ipToLong(parts[0].trim()) & mask;
        return ((net >> 24) & 0xFF) + "." + ((net >> 16) & 0xFF) + "." + ((net >> 8) & 0xFF) + "." + (net & 0xFF)
                + "/" + len;
    }

    /**
     * A query parameter as an Integer; null when it is missing or not a number.
     */
    public static Integer string2Integer(String value) {
        try {
            return null == value ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Whether two lists hold the same strings, order aside; null and empty are alike.
     */
    public static boolean isStringListSame(List<String> first, List<String> second) {
        boolean firstEmpty = null == first || first.isEmpty();
        boolean secondEmpty = null == second || second.isEmpty();
        if (firstEmpty || secondEmpty) {
            return firstEmpty == secondEmpty;
        }
        return first.size() == second.size() && new HashSet<>(first).equals(new HashSet<>(second));
    }

    /**
     * Refuses two permit networks (CIDR) that overlap.
     */
    public static void checkCidrTaskd(String first, String second) throws ValidatorException {
        String[] a = first.split("/");
        String[] b = second.split("/");
        int len = Math.min(a.length > 1 ? Integer.parseInt(a[1].trim()) : 32,
                b.length > 1 ? Integer.parseInt(b[1].trim()) : 32);
        long mask = len == 0 ? 0 : (0xFFFFFFFFL << (32 - len)) & 0xFFFFFFFFL;
        if ((ipToLong(a[0].trim()) & mask) == (ipToLong(b[0].trim()) & mask)) {
            throw new ValidatorException("core.validator.vpn.limit.invalid.01011245", new String[] {first, second});
        }
    }

    private static long ipToLong(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }
}
