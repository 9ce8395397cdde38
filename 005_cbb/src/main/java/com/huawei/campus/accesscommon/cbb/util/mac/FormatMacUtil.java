package com.huawei.campus.accesscommon.cbb.util.mac;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Normalises MAC addresses and MAC masks to 12 lower-case hex digits without separators.
 */
public final class FormatMacUtil {
    private static final Pattern MAC = Pattern.compile("([0-9a-f]{2}([-:])){5}[0-9a-f]{2}|[0-9a-f]{12}"
        + "|[0-9a-f]{4}([-.])[0-9a-f]{4}\\3[0-9a-f]{4}");

    private static final int MAC_BITS = 48;

    private static final int HEX = 16;

    private FormatMacUtil() {
    }

    /**
     * The MAC as 12 hex digits.
     *
     * @param mac MAC in xx-xx-xx-xx-xx-xx, xx:xx:xx:xx:xx:xx, xxxx-xxxx-xxxx, xxxx.xxxx.xxxx or plain form
     * @return 12 lower-case hex digits, or null when the text is not a MAC
     */
    public static String getFormatMac(String mac) {
        if (mac == null) {
            return null;
        }
        String lower = mac.trim().toLowerCase(Locale.ENGLISH);
        return MAC.matcher(lower).matches() ? lower.replaceAll("[-:.]", "") : null;
    }

    /**
     * The MAC mask as 12 hex digits; a mask is a run of one bits followed only by zero bits.
     *
     * @param macMask mask in any MAC form
     * @return 12 lower-case hex digits, or null when the text is not a mask
     */
    public static String getFormatMacMask(String macMask) {
        String mask = getFormatMac(macMask);
        if (mask == null) {
            return null;
        }
        long bits = Long.parseLong(mask, HEX);
        long inverted = ~bits & ((1L << MAC_BITS) - 1);
        return (inverted & (inverted + 1)) == 0 ? mask : null;
    }
}
