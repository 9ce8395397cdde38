/*
 * Three license states, each paired with a lower-case string; unlike the mode enum, it has no
 * lookup from string to constant.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

public enum CloudLicenseStatusEnum {
    NORMAL("normal"),
    DELETE("delete"),
    FROZEN("frozen");

    private final String strVal;

    CloudLicenseStatusEnum(String strVal) {
        this.strVal = strVal;
    }

    public String getStrVal() {
        return strVal;
    }
}
