// Stand-in for the platform's number helpers.
package com.huawei.campus.common.util.num;

public final class CommonNumUtil {
    private CommonNumUtil() {
    }

    /** Digits only, greater than zero. */
    public static boolean isPositiveInteger(String value) {
        return value != null && value.matches("\\d{1,9}") && Integer.parseInt(value) > 0;
    }
}
