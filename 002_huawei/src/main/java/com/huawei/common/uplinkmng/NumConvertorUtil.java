package com.huawei.common.uplinkmng;

import java.math.BigDecimal;

/**
 * 数字格式变换
 */
public final class NumConvertorUtil {
    private static final double RATE_UNIT = 1000;

    private NumConvertorUtil() {
    }

    /**
     * convert string to long
     *
     * @param doubleNum string to convert
     * @return long
     */
    public static Long convertStringToLong(String doubleNum) {
        // Scales by 1000 and truncates toward zero: "1.2345" gives 1234. Null or unparsable text
        // gives null rather than an exception.
        if (null == doubleNum) {
            return null;
        }
        try {
            BigDecimal tempNum = BigDecimal.valueOf(Double.valueOf(doubleNum)).multiply(BigDecimal.valueOf(RATE_UNIT));
            return tempNum.longValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * convert long to string
     *
     * @param intNum long to convert
     * @return string
     */
    public static String convertLongToString(Long intNum) {
        // Divides by 1000 and prints as a double: 1500 gives "1.5", 2000 gives "2.0".
        if (null == intNum) {
            return null;
        }
        Double tempNum = intNum / RATE_UNIT;
        return tempNum.toString();
    }
}
