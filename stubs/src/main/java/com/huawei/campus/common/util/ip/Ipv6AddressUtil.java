// Stand-in for the platform's IPv6 address utility (parsing, formatting, types).
package com.huawei.campus.common.util.ip;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;

public final class Ipv6AddressUtil {
    private Ipv6AddressUtil() {
    }

    public static boolean isIpv6(String ipv6) {
        if (ipv6 == null || !ipv6.contains(":") || !ipv6.matches("[0-9a-fA-F:.]+")) {
            return false;
        }
        try {
            return InetAddress.getByName(ipv6).getAddress().length == 16;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    public static boolean checkMaskV6(int mask) {
        return mask >= 0 && mask <= 128;
    }

    public static boolean isAvailableIpv6(String ipv6) {
        Ipv6Type type = getIpv6Type(ipv6);
        return type != Ipv6Type.INVALID && type != Ipv6Type.UNSPECIFIED && type != Ipv6Type.LOOPBACK
            && type != Ipv6Type.MULTICAST;
    }

    public static BigInteger ipv6toInt(String ipv6) {
        try {
            return new BigInteger(1, InetAddress.getByName(ipv6).getAddress());
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(ipv6, e);
        }
    }

    public static String int2ipv6(BigInteger big) {
        StringBuilder builder = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            builder.append(Integer.toHexString(big.shiftRight(i * 16).intValue() & 0xFFFF)).append(i > 0 ? ":" : "");
        }
        return formatIpV6(builder.toString());
    }

    public static String normalizedIpv6(String ipv6) {
        BigInteger value = ipv6toInt(ipv6);
        StringBuilder builder = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            builder.append(String.format("%04x", value.shiftRight(i * 16).intValue() & 0xFFFF));
            if (i > 0) {
                builder.append(':');
            }
        }
        return builder.toString();
    }

    /**
     * The compressed form: lower case, leading zeros dropped, the longest run of zero groups as "::".
     */
    public static String formatIpV6(String ipv6) {
        if (!isIpv6(ipv6)) {
            return ipv6;
        }
        String[] groups = normalizedIpv6(ipv6).split(":");
        int bestStart = -1;
        int bestLen = 1;
        for (int i = 0; i < groups.length; i++) {
            int j = i;
            while (j < groups.length && Integer.parseInt(groups[j], 16) == 0) {
                j++;
            }
            if (j - i > bestLen) {
                bestStart = i;
                bestLen = j - i;
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < groups.length; i++) {
            if (i == bestStart) {
                builder.append("::");
                i += bestLen - 1;
                continue;
            }
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != ':') {
                builder.append(':');
            }
            builder.append(Integer.toHexString(Integer.parseInt(groups[i], 16)));
        }
        return builder.toString();
    }

    public static Ipv6Type getIpv6Type(String ipv6) {
        if (!isIpv6(ipv6)) {
            return Ipv6Type.INVALID;
        }
        BigInteger value = ipv6toInt(ipv6);
        int first = value.shiftRight(112).intValue() & 0xFFFF;
        if (value.signum() == 0) {
            return Ipv6Type.UNSPECIFIED;
        }
        if (value.equals(BigInteger.ONE)) {
            return Ipv6Type.LOOPBACK;
        }
        if ((first & 0xFF00) == 0xFF00) {
            return Ipv6Type.MULTICAST;
        }
        if ((first & 0xFFC0) == 0xFE80) {
            return Ipv6Type.LINK_LOCAL;
        }
        if ((first & 0xFE00) == 0xFC00) {
            return Ipv6Type.UNIQUE_LOCAL;
        }
        return Ipv6Type.GLOBAL_UNICAST;
    }
}
