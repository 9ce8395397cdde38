// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.commontool;

public class ConfigPackgeUtil {

    /** Whether the text is a decimal int. */
    public static boolean isCanParseInt(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The address itself when it is a dotted IPv4 unicast address, else null. */
    public static String validateUnicastIp(String ip) {
        return ip != null && accurateValidateUnicastIp(ip) ? ip : null;
    }

    /** The mask, trimmed, when it is a dotted IPv4 mask (leading ones, then zeros), else null. */
    public static String validateMaskAddress(String maskAddress) {
        String mask = maskAddress == null ? null : maskAddress.trim();
        if (!isIpPattern(mask)) {
            return null;
        }
        for (int length = 0; length <= 32; length++) {
            if (integerToMaskAddress(length).equals(mask)) {
                return mask;
            }
        }
        return null;
    }

    /** Whether the two flags are equal (both null counts as equal). */
    public static boolean comparedBoolean(Boolean first, Boolean second) {
        return java.util.Objects.equals(first, second);
    }

    public static boolean comparedInteger(Integer first, Integer second) {
        return java.util.Objects.equals(first, second);
    }

    /** Whether the text is a dotted IPv4 address (four parts of 0 to 255). */
    public static boolean isIpPattern(String ip) {
        if (ip == null || !ip.matches("(\\d{1,3})(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String part : ip.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** Whether the two texts are equal (both null counts as equal). */
    public static boolean comparedStr(String first, String second) {
        return java.util.Objects.equals(first, second);
    }

    /** True for a dotted IPv4 unicast address (1.0.0.0 to 223.255.255.255, no loopback, no 0.x). */
    public static boolean accurateValidateUnicastIp(String ip) {
        if (ip == null || !ip.matches("(\\d{1,3})(\\.\\d{1,3}){3}")) {
            return false;
        }
        String[] parts = ip.split("\\.");
        for (String part : parts) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        int first = Integer.parseInt(parts[0]);
        return first >= 1 && first <= 223 && first != 127;
    }

    /** True when the trimmed text holds a character outside printable ASCII. */
    public static boolean containsFullWidthCharacter(String text) {
        return text != null && !text.trim().matches("[\\x20-\\x7E]*");
    }

    /** The dotted mask of a prefix length, for example 24 gives 255.255.255.0; null for no length. */
    public static String integerToMaskAddress(Integer maskLength) {
        if (maskLength == null || maskLength < 0 || maskLength > 32) {
            return null;
        }
        long bits = maskLength == 0 ? 0L : (0xFFFFFFFFL << (32 - maskLength)) & 0xFFFFFFFFL;
        return ((bits >> 24) & 0xFF) + "." + ((bits >> 16) & 0xFF) + "." + ((bits >> 8) & 0xFF) + "." + (bits & 0xFF);
    }

    private static final java.util.regex.Pattern UUID_PATTERN =
        java.util.regex.Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    private static final java.util.regex.Pattern ID_PATTERN = java.util.regex.Pattern.compile("[0-9a-zA-Z_-]{1,64}");

    /** The text when it is a UUID, else null. */
    public static String validateUUIDFormate(String text) {
        return text != null && UUID_PATTERN.matcher(text).matches() ? text : null;
    }

    /** The text when it is an id (letters, digits, '-' and '_'), else null. */
    public static String validateIdFormate(String text) {
        return text != null && ID_PATTERN.matcher(text).matches() ? text : null;
    }

    public static boolean comparedLong(Long first, Long second) {
        return java.util.Objects.equals(first, second);
    }
}
