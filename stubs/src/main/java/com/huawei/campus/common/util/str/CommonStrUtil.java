// Stand-in for the platform's log anonymizer: hides the middle of identifiers and IP addresses.
package com.huawei.campus.common.util.str;

public final class CommonStrUtil {
    private static final String MASK = "****";

    private CommonStrUtil() {
    }

    /** Keeps the first and last quarter of the text, masks the rest. */
    public static String anonymousStr(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        int keep = str.length() / 4;
        return str.substring(0, keep) + MASK + str.substring(str.length() - keep);
    }

    /** True when two texts differ (null equals null). */
    public static boolean compareStr(String first, String second) {
        return !java.util.Objects.equals(first, second);
    }

    /** Masks the last two parts of an IPv4 address, other text as anonymousStr. */
    public static String anonymousIp(String ip) {
        if (ip == null || ip.isEmpty()) {
            return ip;
        }
        String[] parts = ip.split("\\.");
        return parts.length == 4 ? parts[0] + "." + parts[1] + ".*.*" : anonymousStr(ip);
    }
}
