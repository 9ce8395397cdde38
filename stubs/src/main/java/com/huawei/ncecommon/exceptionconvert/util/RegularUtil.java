// Stand-in for the platform's range checks.
package com.huawei.ncecommon.exceptionconvert.util;

public class RegularUtil {
    public static boolean isIntegerInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    public static boolean isStrLengthInRange(String str, int min, int max) {
        return str != null && str.length() >= min && str.length() <= max;
    }

    /** Refuses a value that is null or outside min..max. */
    public static void validateIntegerRange(Integer value, int min, int max)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        if (value == null || !isIntegerInRange(value, min, max)) {
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException(
                "publicinfocode.para.range.error.validator.0x00c80036");
        }
    }

    public static boolean validateIntegerRange(String value, int min, int max) {
        try {
            return isIntegerInRange(Integer.parseInt(value.trim()), min, max);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
