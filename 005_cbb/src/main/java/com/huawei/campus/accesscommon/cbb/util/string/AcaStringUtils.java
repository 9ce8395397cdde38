package com.huawei.campus.accesscommon.cbb.util.string;

/**
 * String checks of the access common helpers.
 */
public final class AcaStringUtils {
    private AcaStringUtils() {
    }

    /**
     * Whether a value is given: not null and not blank.
     *
     * @param value value
     * @return true when the value holds text
     */
    public static boolean isValueNotNull(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
