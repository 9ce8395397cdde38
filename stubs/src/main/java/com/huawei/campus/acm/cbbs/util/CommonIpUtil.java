// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.cbbs.util;

public class CommonIpUtil {

    private static final java.util.regex.Pattern IPV4 = java.util.regex.Pattern.compile(
        "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /** A dotted IPv4 address. */
    public static boolean isIpv4(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    /** The address as an unsigned 32-bit number; 0 for a malformed address. */
    public static long ip2Long(String ip) {
        long value = 0;
        if (isIpv4(ip)) {
            for (String part : ip.split("\\.")) {
                value = (value << 8) | Long.parseLong(part);
            }
        }
        return value;
    }

    /** A prefix length 0..32. */
    public static boolean isNumMask(String mask) {
        return mask != null && mask.matches("\\d{1,2}") && Integer.parseInt(mask) <= 32;
    }

    /** An address with a prefix length, e.g. 10.0.0.0/8. */
    public static boolean isCidr(String cidr) {
        String[] parts = cidr == null ? new String[0] : cidr.split("/");
        return parts.length == 2 && isIpv4(parts[0]) && isNumMask(parts[1]);
    }
}
