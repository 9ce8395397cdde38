package com.huawei.campus.accesscommon.cbb.util.mac;

import com.huawei.campus.accesscommon.cbb.util.string.AcaStringUtils;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * mac Utility Class
 */
public final class MacUtil {
    /**
     * macPattern Match the following patterns.
     * 0123456789AB | 01-23-45-67-89-AB | 0123-4567-89AB
     */
    private static final String MAC_REGULAR = "(([0-9A-Fa-f]{2})(-[0-9A-Fa-f]{2}){5})|([0-9A-Fa-f]{12})"
        + "|(([0-9A-Fa-f]{4})(-[0-9A-Fa-f]{4}){2})";

    private static final String SPLIT_DASH = "-";
    private static final int NUM_2 = 2;
    private static final int NUM_3 = 3;
    private static final int NUM_4 = 4;
    private static final int NUM_6 = 6;
    private static final int NUM_16 = 16;

    private static final int MAC_STR_MAX_LENGTH = 17;

    private MacUtil() {
    }

    /**
     * To uppercase MAC address
     *
     * @param mac mac
     * @return mac
     */
    public static String transferToMacUpperCase(String mac) {
        return transferToMAC(mac, SPLIT_DASH).toUpperCase(Locale.ENGLISH);
    }

    /**
     * To lowercase MAC address
     *
     * @param mac mac
     * @return mac
     */
    public static String transferToMacLowerCase(String mac) {
        return transferToMAC(mac, SPLIT_DASH).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Format the MAC address with "-" as division character
     *
     * @param mac mac
     * @return mac
     */
    public static String transferToMAC(String mac) {
        return transferToMAC(mac, SPLIT_DASH);
    }

    /**
     * Format the MAC address with division character
     *
     * @param mac         mac
     * @param splitStr 分隔符
     * @return mac
     */
    public static String transferToMAC(String mac, String splitStr) {
        if (StringUtil.isTrimStrEmpty(mac) || StringUtil.isTrimStrEmpty(splitStr)
            || "null".equalsIgnoreCase(mac)) {
            // The literal text "null", in any case, is treated like a missing value.
            return "";
        }
        // Separators are stripped and the digits regrouped as six pairs. At least 12 characters
        // must remain after stripping.
        String macStr = mac.replaceAll(":|-", "");
        return dealMacJoin(macStr, splitStr, NUM_6, NUM_2);
    }

    /**
     * Convert the MAC format based on the format type.
     *
     * @param mac        MAC address to convert.
     * @param splitStr   Split format after conversion.
     * @param formatMode  Optional: mode1 (groups of 4) or others (groups of 2)
     * @param isUpper     Optional, outputting uppercase letters
     * @return formatted MAC address
     */
    public static String transferToMAC(String mac, String splitStr, String formatMode, Boolean isUpper) {
        if (StringUtil.isTrimStrEmpty(mac)) {
            return "";
        }
        // Dots are also stripped here, so dot-split output can be reformatted.
        String macStr = mac.replaceAll("\\.|:|-", "");
        String formatStr = getSplitStr(splitStr);
        String formatMac = null;
        if ("mode1".equalsIgnoreCase(formatMode)) {
            // mode1 produces three groups of four, for example 0123-4567-89ab.
            formatMac = dealMacJoin(macStr, formatStr, NUM_3, NUM_4);
        } else {
            formatMac = dealMacJoin(macStr, formatStr, NUM_6, NUM_2);
        }
        // A null isUpper leaves the case as it was in the input.
        if (null != isUpper) {
            return isUpper ? formatMac.toUpperCase(Locale.ENGLISH) : formatMac.toLowerCase(Locale.ENGLISH);
        }
        return formatMac;
    }

    /**
     * Get the MAC delimiter for the split format.
     *
     * @param splitFormat split format name
     * @return mac split str
     */
    public static String getSplitStr(String splitFormat) {
        if ("dot-split".equalsIgnoreCase(splitFormat)) {
            return ".";
        } else if ("hyphen-split".equalsIgnoreCase(splitFormat)) {
            return "-";
        } else if ("unformatted".equalsIgnoreCase(splitFormat)) {
            return "";
        }
        // A null or unknown format name falls back to "-", the same as "hyphen-split".
        return SPLIT_DASH;
    }

    /**
     * MAC address check method
     *
     * @param terminalMac MAC address
     * @return lowercase formatted MAC address, or null if invalid
     */
    public static String checkAndFormat(String terminalMac) {
        // String.matches must match the whole string. Colon-separated input is not one of the
        // patterns, so it returns null.
        if (AcaStringUtils.isValueNotNull(terminalMac) && terminalMac.matches(MAC_REGULAR)) {
            return transferToMAC(terminalMac).toLowerCase(Locale.getDefault());
        }
        return null;
    }

    /**
     * Obtain the MAC address longint Conversion values
     *
     * @param mac Enter the MAC address
     * @return MAC address longint Conversion values
     */
    public static long getMacLong(String mac) {
        String macStr = checkAndFormat(mac);
        if (null == macStr) {
            // Invalid input gives 0, the same value as the all-zero address.
            return 0;
        }
        // The regex check above has passed, so the input holds only hex digits and dashes.
        // Stripping the dashes leaves exactly 12 digits.
        macStr = mac.replaceAll(":|-", "");
        // Twelve hex digits are 48 bits. With the "0000" prefix the value is at most
        // 0x0000FFFFFFFFFFFF, so it always fits in a positive long. For example, 01-23-45-67-89-AB
        // gives 1250999896491.
        return Long.parseLong("0000" + macStr, NUM_16);
    }

    /**
     * Obtain the MAC address longint Conversion values
     *
     * @param mac Enter the MAC address
     * @return MAC address longint Conversion values
     * @throws ValidatorException validator exception
     */
    public static long macStringToLong(String mac) throws ValidatorException {
        if (legalMac(mac) == null) {
            // MAC address format error
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019");
        }

        String macStr = legalMac(mac);
        // Parsed as hex, so the result must contain only hex digits. Otherwise parseLong throws
        // NumberFormatException.
        return Long.parseLong("0000" + macStr, NUM_16);
    }

    /**
     * Format the MAC mask address.
     *
     * @param macMask Enter the MAC mask address
     * @return formatted MAC mask address
     */
    public static String legalMacMask(String macMask) {
        return FormatMacUtil.getFormatMacMask(macMask);
    }

    /**
     * Determine whether there is a value based on the MAC address.
     * Determine whether the value is valid.
     *
     * @param mac Enter the MAC address
     * @return formatted MAC address, or null if invalid
     */
    public static String legalMac(String mac) {
        return FormatMacUtil.getFormatMac(mac);
    }

    /**
     * Is the MAC address valid?
     *
     * @param macParam Enter the MAC address
     * @return true false
     */
    public static boolean isMacValid(String macParam) {
        if (!AcaStringUtils.isValueNotNull(macParam)) {
            return false;
        }

        String mac = legalMac(macParam);
        if (null == mac) {
            return false;
        }

        // The value is regrouped as six pairs and then checked against the regex again. Fewer than
        // 12 characters would throw in dealMacJoin.
        String formatMac = dealMacJoin(mac, SPLIT_DASH, NUM_6, NUM_2);

        return formatMac.matches(MAC_REGULAR);
    }

    /**
     * The MAC address is valid. If it is invalid, an empty character string is returned.
     *
     * @param macParam MacParam
     * @return Standard MAC address
     */
    public static String transMac(String macParam) {
        if (!AcaStringUtils.isValueNotNull(macParam)) {
            return "";
        }
        String mac = legalMac(macParam);
        if (null == mac) {
            return "";
        }
        String formatMac = dealMacJoin(mac, SPLIT_DASH, NUM_6, NUM_2);
        return formatMac.matches(MAC_REGULAR) ? formatMac : "";
    }

    /**
     * Verify the mac address function.
     * The MAC address must not be empty, must be at most 17 characters long
     * and must match one of the supported formats.
     *
     * @param mac mac address
     * @return valid or not
     */
    public static boolean validateMac(String mac) {
        // 17 is the length of the longest accepted form, 01-23-45-67-89-AB. Longer strings are
        // rejected before the regex runs.
        if (StringUtil.isStringEmpty(mac) || mac.length() > MAC_STR_MAX_LENGTH) {
            return false;
        }
        return mac.matches(MAC_REGULAR);
    }

    /**
     * Takes num groups of len characters from the start of macStr. macStr must hold at least num *
     * len characters, or substring throws StringIndexOutOfBoundsException. Any characters beyond
     * that are dropped. For example, "0123456789ab" with 3, 4 and "." gives "0123.4567.89ab".
     */
    private static String dealMacJoin(String macStr, String formatStr, int num, int len) {
        List<String> macList = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            macList.add(macStr.substring(i * len, (i + 1) * len));
        }
        return String.join(formatStr, macList);
    }
}
