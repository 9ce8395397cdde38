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
}
