// Stand-in for the platform's IP address helper (IPv4 as int/long/dotted text, IPv6 as number).
package com.huawei.campus.core.util;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public final class IpUtil {
    private static final Pattern IPV4 =
        Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private IpUtil() {
    }

    public static boolean isLegalIp(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }

    public static String ipIntToString(int ip) {
        return ((ip >>> 24) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    public static String ipLongToString(long ip) {
        return ipIntToString((int) ip);
    }

    /** 0 for text that is not an IPv4 address. */
    public static int ipStringToInt(String ip) {
        return isLegalIp(ip) ? (int) toLong(ip) : 0;
    }

    public static long ipStringToLong(String ip) throws ValidatorException {
        if (!isLegalIp(ip)) {
            throw new ValidatorException("invalid ip address");
        }
        return toLong(ip);
    }

    private static long toLong(String ip) {
        long value = 0L;
        for (String part : ip.trim().split("\\.")) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    public static String integerToMaskAddress(Integer mask) {
        int bits = mask == null ? 0 : Math.max(0, Math.min(32, mask));
        return ipIntToString(bits == 0 ? 0 : -1 << (32 - bits));
    }

    /** The network address of ip under a prefix length. */
    public static String maskRevise(String ip, int mask) {
        int bits = Math.max(0, Math.min(32, mask));
        return ipIntToString(ipStringToInt(ip) & (bits == 0 ? 0 : -1 << (32 - bits)));
    }

    public static String numberToIPv6(BigInteger number) {
        byte[] raw = number.toByteArray();
        byte[] addr = new byte[16];
        byte fill = number.signum() < 0 ? (byte) 0xFF : 0;
        for (int i = 0; i < 16; i++) {
            int src = raw.length - 16 + i;
            addr[i] = src >= 0 ? raw[src] : fill;
        }
        try {
            return InetAddress.getByAddress(addr).getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }
}
