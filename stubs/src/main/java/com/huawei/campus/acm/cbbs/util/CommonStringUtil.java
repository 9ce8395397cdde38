// Stand-in for the host's string helper (the same length check as 007's fabric CommonStringUtil).
package com.huawei.campus.acm.cbbs.util;

public final class CommonStringUtil {
    private CommonStringUtil() {
    }

    /** Whether the trimmed length (0 for null) lies within [minLen, maxLen]. */
    public static boolean isLengthValid(String str, int minLen, int maxLen) {
        int len = str == null ? 0 : str.trim().length();
        return len >= minLen && len <= maxLen;
    }

    /** Whether the name holds only letters, digits, Chinese characters, '_', '-' and '.'. */
    public static boolean isPatternValidWithChinese(String str) {
        return str != null && str.matches("^[A-Za-z0-9_\\-.\\u4e00-\\u9fa5]+$");
    }

    /** Escapes the LIKE wildcards '\', '%' and '_' of a fuzzy query value. */
    public static String transSpecialChar(String str) {
        return str == null ? null : str.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
