/*
 * Converts between IPv4 dotted text and a 32-bit value held in a long, and computes a network
 * address from a prefix length. It also validates IPv6 text and prefix lengths and converts IPv6
 * text to and from an unsigned 128-bit BigInteger, writing the longest zero run as "::". All
 * methods are static and share only the immutable patterns and constants.
 */
package com.huawei.campus.accesscommon.cbb.util.ip;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

/**
 * IPv4 and IPv6 text and number conversions of the range helpers.
 */
public final class IpConvert {
    /**
     * Each octet must be 0 to 255 without leading zeros: "7" and "10" match, while "010" and "256"
     * do not.
     */
    private static final Pattern IPV4 = Pattern.compile(
        "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /**
     * IPv6 text is limited to hex digits, ':' and '.' before it reaches InetAddress.getByName, so
     * only address literals get that far.
     */
    private static final Pattern IPV6_CHARS = Pattern.compile("[0-9a-fA-F:.]+");

    private static final int IPV4_BITS = 32;

    private static final int IPV6_BITS = 128;

    private static final int IPV6_BYTES = 16;

    private static final int BYTE_MASK = 0xff;

    private static final int GROUPS = 8;

    private static final int GROUP_BITS = 16;

    private IpConvert() {
    }

    public static boolean validateIp(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }

    public static long ipStringToLong(String ip) throws ValidatorException {
        if (!validateIp(ip)) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }
        long result = 0;
        for (String part : ip.trim().split("\\.")) {
            result = (result << Byte.SIZE) | Long.parseLong(part);
        }
        return result;
    }

    /**
     * Each octet is cut out with a shift and a 0xff mask, so only the low 32 bits of the argument
     * show up in the text.
     */
    public static String ipLongToString(long ip) {
        return ((ip >> 24) & BYTE_MASK) + "." + ((ip >> 16) & BYTE_MASK) + "." + ((ip >> 8) & BYTE_MASK) + "."
            + (ip & BYTE_MASK);
    }

    /**
     * The network address of an address under a prefix length.
     *
     * @param ip address
     * @param maskBits prefix length 0..32
     * @return network address
     * @throws ValidatorException when the address is not IPv4
     */
    public static String maskRevise(String ip, int maskBits) throws ValidatorException {
        long mask = maskBits == 0 ? 0 : (0xffffffffL << (IPV4_BITS - maskBits)) & 0xffffffffL;
        return ipLongToString(ipStringToLong(ip) & mask);
    }

    public static boolean validateIpv6(String ipv6) {
        if (ipv6 == null || !ipv6.contains(":") || !IPV6_CHARS.matcher(ipv6.trim()).matches()) {
            return false;
        }
        try {
            return InetAddress.getByName(ipv6.trim()).getAddress().length == IPV6_BYTES;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    public static boolean validateMaskIpv6(String mask) {
        try {
            // Null or non-numeric text is caught and gives false; only 0 to 128 passes.
            int value = Integer.parseInt(mask.trim());
            return value >= 0 && value <= IPV6_BITS;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * The IPv6 address as an unsigned 128-bit number.
     *
     * @param ipv6 IPv6 address text
     * @return the number
     */
    public static BigInteger ipv6ToNumber(String ipv6) {
        if (!validateIpv6(ipv6)) {
            throw new IllegalArgumentException("not an IPv6 address: " + ipv6);
        }
        try {
            // Signum 1 makes the bytes read as unsigned, so an address with the top bit set stays
            // positive.
            return new BigInteger(1, InetAddress.getByName(ipv6.trim()).getAddress());
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("not an IPv6 address: " + ipv6, e);
        }
    }

    /**
     * The IPv6 text of a 128-bit number, the longest run of zero groups shortened to "::".
     *
     * @param number the number
     * @return IPv6 address text
     */
    public static String numberToIpv6(BigInteger number) {
        int[] groups = new int[GROUPS];
        for (int i = 0; i < GROUPS; i++) {
            // Group i takes bits (7−i)·16 upward, so group 0 holds bits 112 to 127. The 0xffff
            // mask drops anything above 128 bits.
            groups[i] = number.shiftRight((GROUPS - 1 - i) * GROUP_BITS).intValue() & 0xffff;
        }
        int bestStart = -1;
        // Starting at 1 means only runs of two or more zero groups are shortened. The strict '>'
        // keeps the first of two equal runs.
        int bestLength = 1;
        for (int i = 0; i < GROUPS; i++) {
            int j = i;
            while (j < GROUPS && groups[j] == 0) {
                j++;
            }
            if (j - i > bestLength) {
                bestStart = i;
                bestLength = j - i;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < GROUPS; i++) {
            // For groups [2001, db8, 0, 0, 0, 0, 0, 1200] the run starts at 2 with length 5: "::"
            // is written, and the loop jumps past the run.
            if (i == bestStart) {
                sb.append("::");
                i += bestLength - 1;
                continue;
            }
            // A ':' goes only between two groups, never right after "::". So the example above
            // gives "2001:db8::1200", and an all-zero number gives "::".
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ':') {
                sb.append(':');
            }
            sb.append(Integer.toHexString(groups[i]));
        }
        return sb.toString();
    }
}
