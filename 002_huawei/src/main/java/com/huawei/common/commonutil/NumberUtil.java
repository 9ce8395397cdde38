package com.huawei.common.commonutil;

/**
 * NumberUtil
 */
public final class NumberUtil {
    private NumberUtil() {
    }

    /**
     * judge number is between start and end
     *
     * @param checkNum check number
     * @param startNum start number
     * @param endNum end number
     * @return result
     */
    public static boolean isBetween(long checkNum, long startNum, long endNum) {
        // Both bounds are inclusive; when startNum exceeds endNum the result is always false.
        return checkNum >= startNum && checkNum <= endNum;
    }
}
