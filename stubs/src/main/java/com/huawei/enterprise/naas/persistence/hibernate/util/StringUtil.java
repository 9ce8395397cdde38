// Stand-in for the platform's null-safe string helpers (database layer copy).
package com.huawei.enterprise.naas.persistence.hibernate.util;

public class StringUtil {
    public static boolean isStringEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isStringEmpty(str);
    }

    public static boolean isTrimStrEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean equal(String first, String second) {
        return java.util.Objects.equals(first, second);
    }

    public static String escapeSQLLike(String str) {
        return com.huawei.ncecommon.exceptionconvert.util.StringUtil.escapeSQLLike(str);
    }
}
