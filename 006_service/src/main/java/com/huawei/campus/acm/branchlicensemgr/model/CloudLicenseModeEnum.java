/*
 * Three license modes, each paired with a lower-case string, plus a check of whether a string is
 * one of those strings.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

public enum CloudLicenseModeEnum {
    COMMERCIAL("commercial"),
    TRIAL("trial"),
    PERIOD("period");

    private final String strVal;

    CloudLicenseModeEnum(String strVal) {
        this.strVal = strVal;
    }

    public String getStrVal() {
        return strVal;
    }

    /**
     * 是否为合法取值.
     *
     * @param value 取值
     * @return 合法为 true
     */
    public static boolean isValidStrValue(String value) {
        // Exact, case-sensitive match: "trial" passes, "Trial" fails, and null returns false
        // because equals never matches null.
        for (CloudLicenseModeEnum mode : values()) {
            if (mode.strVal.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
