// Stand-in for the platform's null-safe string helpers.
package com.huawei.ncecommon.exceptionconvert.util;

import java.util.Collection;
import java.util.Locale;
import java.util.Objects;

public class StringUtil {
    public static boolean isStringEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isEmpty(String str) {
        return isStringEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isStringEmpty(str);
    }

    public static boolean isNotBlank(String str) {
        return !isTrimStrEmpty(str);
    }

    public static boolean isTrimStrEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean equal(String first, String second) {
        return Objects.equals(first, second);
    }

    public static String trimString(String str) {
        return str == null ? "" : str.trim();
    }

    public static String trim(String str) {
        return trimString(str);
    }

    public static String toLowerCase(String str) {
        return str == null ? null : str.toLowerCase(Locale.ENGLISH);
    }

    public static String toUpperCase(String str) {
        return str == null ? null : str.toUpperCase(Locale.ENGLISH);
    }

    public static boolean isNonNegativeInteger(String str) {
        return str != null && str.matches("\\d+");
    }

    public static String replaceBlank(String str) {
        return str == null ? null : str.replaceAll("\\s", "");
    }

    public static String escapeSQLLike(String str) {
        return str == null ? null : str.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    public static String arrayToStr(Collection<?> items) {
        return items == null ? "" : String.join(",", items.stream().map(String::valueOf).toArray(String[]::new));
    }
}
