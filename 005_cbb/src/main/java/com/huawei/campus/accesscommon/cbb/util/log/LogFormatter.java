package com.huawei.campus.accesscommon.cbb.util.log;

import com.huawei.baize.base.string.AnonymizeUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Log Format Processing Category
 * Masks sensitive strings before they are written to logs.
 */
public final class LogFormatter {
    private static final String ANONYMOUS_STR = "****";

    private LogFormatter() {
    }

    /**
     * Function: No Length Restriction
     * Anonymizes the string, keeping 2 characters.
     *
     * @param str The input string.
     * @return Returns the string after anonymization.
     */
    public static String anonymousStr(String str) {
        // Masking is delegated, keeping 2 characters of the input.
        return AnonymizeUtils.anonymize(str, 2);
    }

    /**
     * Function: No Length Restriction
     * Automatic adjustment of the leftmost and rightmost characters kept by string length
     * Example: "ABCD","ABCDE","ABCDEF","ABCDEFG","ABCDEFGH", the processing result is
     * ****,A****,A****F,AB****G,AB****GH
     *
     * @param str The input string.
     * @return Returns the string after anonymization.
     */
    public static String autoAnonymousStr(String str) {
        // Null and empty input are returned unchanged.
        if (StringUtils.isEmpty(str)) {
            return str;
        }
        String encodeInfo;
        // Input of up to 4 characters is fully masked. From 8 characters on, the output is always
        // 8 long, so the original length is hidden. For example, "ABCDEFGHIJ" becomes "AB****IJ".
        if (str.length() <= 4) {
            encodeInfo = ANONYMOUS_STR;
        } else if (str.length() == 5) {
            encodeInfo = str.charAt(0) + ANONYMOUS_STR;
        } else if (str.length() == 6) {
            encodeInfo = str.charAt(0) + ANONYMOUS_STR + str.substring(str.length() - 1);
        } else if (str.length() == 7) {
            encodeInfo = str.substring(0, 2) + ANONYMOUS_STR + str.substring(str.length() - 1);
        } else {
            encodeInfo = str.substring(0, 2) + ANONYMOUS_STR + str.substring(str.length() - 2);
        }
        return encodeInfo;
    }
}
