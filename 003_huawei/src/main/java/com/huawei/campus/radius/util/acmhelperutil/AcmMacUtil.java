/*
 * Parses, normalises and compares MAC addresses from RADIUS attributes and strings. Text input is
 * upper-cased and matched against six layouts: dash, colon or dot pairs, dash or dot quads, or 12
 * bare hex digits. getMatcherMac returns the dash-pair form XX-XX-XX-XX-XX-XX or null, and
 * transferToMAC does the reshaping. formatMacAddress is the shared entry point for
 * transformMacAddress and isSameMac, while getMACAddress also accepts a raw 6-byte value. The
 * patterns are compiled once when the class loads and are only read after that.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AcmMacUtil {
    private static final Logger log = LoggerFactory.getLogger(AcmMacUtil.class);
    private static final int NUM_2 = 2;
    private static final int NUM_4 = 4;
    private static final int NUM_6 = 6;
    /**
     * Low-nibble mask that takes one hex digit at a time from a byte.
     */
    private static final int NUM_HEX1 = 0x0f;

    /**
     * 全F的MAC地址
     */
    private static final String ALLF = "FFFFFFFFFFFF";

    /**
     * All patterns accept uppercase hex only, so input is upper-cased before matching; RULE1 is
     * already the target output form.
     */
    private static final String MAC_ADDRESS_RULE1 = "[0-9A-F]{2}-[0-9A-F]{2}-[0-9A-F]{2}-"
            + "[0-9A-F]{2}-[0-9A-F]{2}-[0-9A-F]{2}";
    private static final String MAC_ADDRESS_RULE2 = "[0-9A-F]{12}";
    private static final String MAC_ADDRESS_RULE3 = "[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}";
    private static final String MAC_ADDRESS_RULE4 = "[0-9A-F]{2}:[0-9A-F]{2}:[0-9A-F]{2}:"
            + "[0-9A-F]{2}:[0-9A-F]{2}:[0-9A-F]{2}";
    private static final String MAC_ADDRESS_RULE5 = "[0-9A-F]{2}\\.[0-9A-F]{2}\\.[0-9A-F]{2}\\."
            + "[0-9A-F]{2}\\.[0-9A-F]{2}\\.[0-9A-F]{2}";
    private static final String MAC_ADDRESS_RULE6 = "[0-9A-F]{4}\\.[0-9A-F]{4}\\.[0-9A-F]{4}";

    /**
     * Compiled once and shared by every caller of getMatcherMac.
     */
    private static Pattern macAddressPattern1 = Pattern.compile(MAC_ADDRESS_RULE1);
    private static Pattern macAddressPattern2 = Pattern.compile(MAC_ADDRESS_RULE2);
    private static Pattern macAddressPattern3 = Pattern.compile(MAC_ADDRESS_RULE3);
    private static Pattern macAddressPattern4 = Pattern.compile(MAC_ADDRESS_RULE4);
    private static Pattern macAddressPattern5 = Pattern.compile(MAC_ADDRESS_RULE5);
    private static Pattern macAddressPattern6 = Pattern.compile(MAC_ADDRESS_RULE6);

    private AcmMacUtil() {
    }

    /**
     * MAC 地址格式转换
     *
     * @param mac 收到的MAC 地址
     * @return 转换过后的MAC 地址
     */
    public static byte[] transformMacAddress(byte[] mac) {
        // Bytes are decoded as UTF-8, but the normalised string is encoded back with the platform
        // default charset; input in no accepted format comes back as the same array.
        String macStr = new String(mac, StandardCharsets.UTF_8);
        String legalMac = formatMacAddress(macStr);
        if (null == legalMac) {
            return mac;
        }
        return legalMac.getBytes(Charset.defaultCharset());
    }

    /**
     * 两个MAC地址是否相等
     *
     * @param mac1 mac1
     * @param mac2 mac2
     * @return boolean
     */
    public static boolean isSameMac(String mac1, String mac2) {
        // Both sides are normalised first, so "aa:bb:cc:dd:ee:ff" equals "AA-BB-CC-DD-EE-FF"; if
        // either is unrecognised the result is false, even for two identical strings.
        String mac1Std = formatMacAddress(mac1);
        String mac2Std = formatMacAddress(mac2);

        if (null == mac1Std || null == mac2Std) {
            return false;
        }

        return mac1Std.equalsIgnoreCase(mac2Std);
    }

    //判断mac地址是否为全f
    public static boolean isMacAllF(RadiusAttribute attr) {
        // A missing attribute counts as all-F, and so does an empty value, because the loop never
        // runs.
        if (null == attr) {
            return true;
        }

        byte[] byteMac = attr.getAttributeValue();
        boolean flag = true;

        for (byte b : byteMac) {
            if ((byte) 0xFF != b) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 把XXXXXXXXXXXX、XX-XX-XX-XX-XX-XX、XX:XX:XX:XX:XX:XX和XX.XX.XX.XX.XX.XX等格式的MAC地址转换为XX-XX-XX-XX-XX-XX格式
     *
     * @param macStr mac
     * @return String
     */
    public static String transferToMAC(String macStr) {
        // Removes the separators '-', ':' and '.' in turn, leaving bare hex digits, so
        // "AABB.CCDD.EEFF" becomes "AABBCCDDEEFF".
        String str = macStr;
        if (str != null && str.contains("-")) {
            String[] strs = str.split("-");
            StringBuilder temp = new StringBuilder();
            for (String strTmp : strs) {
                temp.append(strTmp);
            }
            str = temp.toString();
        }

        if (str != null && str.contains(":")) {
            String[] strs = str.split(":");
            StringBuilder temp = new StringBuilder();
            for (String strTmp : strs) {
                temp.append(strTmp);
            }
            str = temp.toString();
        }

        if (str != null && str.contains(".")) {
            String[] strs = str.split("\\.");
            StringBuilder builder = new StringBuilder();
            for (String strTmp : strs) {
                builder.append(strTmp);
            }
            str = builder.toString();
        }

        StringBuilder sb = new StringBuilder();

        // Takes the first 12 characters as six pairs, each followed by '-'; at least 12 characters
        // must remain once separators are gone, which getMatcherMac ensures by matching a pattern
        // first, and any extra characters are ignored.
        if (str != null) {
            for (int i = 0; i < NUM_6; i++) {
                sb.append(str.substring(i * NUM_2, (i + 1) * NUM_2));
                sb.append('-');
            }
        }
        // Drops the trailing dash, giving "AA-BB-CC-DD-EE-FF".
        sb.setLength(sb.length() - 1);

        return sb.toString();
    }

    /**
     * getMACAddress
     *
     * @param attr attr
     * @return String
     */
    public static String getMACAddress(RadiusAttribute attr) {
        if (attr == null) {
            return null;
        }

        byte[] stationIDByte = attr.getAttributeValue();
        Locale locale = Locale.getDefault();
        // A 6-byte value is taken as a binary MAC: each byte becomes two uppercase hex digits,
        // high nibble first, so 0x0A gives "0A".
        if (stationIDByte.length == NUM_6) {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < stationIDByte.length; i++) {
                stringBuilder.append(Integer.toHexString((stationIDByte[i] >>> NUM_4) & NUM_HEX1).toUpperCase(locale));
                stringBuilder.append(Integer.toHexString(stationIDByte[i] & NUM_HEX1).toUpperCase(locale));
                if (i != stationIDByte.length - 1) {
                    stringBuilder.append('-');
                }
            }
            return stringBuilder.toString();
        }

        // Other lengths are treated as text, except a value made only of 0xFF bytes, which gives
        // null, as does a blank decoded string.
        boolean flag = true;
        for (byte idByte : stationIDByte) {
            if ((byte) 0xff != idByte) {
                flag = false;
                break;
            }
        }
        String stationID = "";
        if (!flag) {
            stationID = new String(stationIDByte, Charset.defaultCharset());
        }

        if (StringUtil.isTrimStrEmpty(stationID)) {
            return null;
        }
        // Upper-cased because the patterns accept only A-F; a string that matches no pattern gives
        // null.
        stationID = stationID.toUpperCase(locale);
        return getMatcherMac(stationID);
    }

    /**
     * mac是否为空或全F，返回true是，false 否
     *
     * @param mac mac
     * @return boolean
     */
    public static boolean isHasValidMac(String mac) {
        // Returns true for blank input or an all-F address written with dashes, colons or no
        // separators; "FFFF.FFFF.FFFF" gives false because dots are not removed.
        if (StringUtil.isTrimStrEmpty(mac)) {
            return true;
        }
        return ALLF.equalsIgnoreCase(mac.replace("-", "").replace(":", ""));
    }

    /**
     * 根据格式方案获得需要的mac地址格式
     *
     * @param stationID stationID
     * @return String
     */
    private static String getMatcherMac(String stationID) {
        // Patterns are tried in order and the first match decides: the dash-pair form is returned
        // unchanged, other matches go through transferToMAC, and anything else gives null.
        Matcher matcher = macAddressPattern1.matcher(stationID);
        if (matcher.matches()) {
            return stationID;
        }

        matcher = macAddressPattern2.matcher(stationID);
        if (matcher.matches()) {
            return transferToMAC(stationID);
        }

        matcher = macAddressPattern3.matcher(stationID);
        if (matcher.matches()) {
            return transferToMAC(stationID);
        }

        matcher = macAddressPattern4.matcher(stationID);
        if (matcher.matches()) {
            return transferToMAC(stationID);
        }

        matcher = macAddressPattern5.matcher(stationID);
        if (matcher.matches()) {
            return transferToMAC(stationID);
        }

        matcher = macAddressPattern6.matcher(stationID);
        if (matcher.matches()) {
            return transferToMAC(stationID);
        }
        return null;
    }

    /**
     * get formatMacAddress
     *
     * @param str str
     * @return String
     */
    public static String formatMacAddress(String str) {
        if (null == str) {
            return null;
        }

        Locale locale = Locale.getDefault();
        // Upper-cases with the default locale before matching, since the patterns accept only A-F;
        // null input returns null.
        String macStr = str.toUpperCase(locale);
        return getMatcherMac(macStr);
    }
}
