/*
 * Maps the five WIDS security level names to enum constants, each holding its display string.
 * paserFromString matches an exact, case-sensitive string to its constant and rejects anything
 * else with a ValidatorException naming securityLevel.
 */
package com.huawei.ap.wids.constants;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

public enum ApWidsSecurityLevel {
    /**
     * High level
     */
    APWIDS_HIGH("High"),

    /**
     * Medium level
     */
    APWIDS_MEDIUM("Medium"),

    /**
     * Low level
     */
    APWIDS_LOW("Low"),

    /**
     * Off level
     */
    APWIDS_OFF("Off"),

    /**
     * Custom level
     */
    APWIDS_CUSTOM("Custom");

    /**
     * Set by the constructor and returned by getValue; ApWidsConvertBuilderUtil compares the Off
     * value against a config's stored level.
     */
    private String value;

    /**
     * parse security level from String
     *
     * @param type   type
     * @return ApWids security level
     * @throws ValidatorException
     */
    public static ApWidsSecurityLevel paserFromString(String type)
        throws ValidatorException{
        // A null type throws NullPointerException here before any case is tried, because a String
        // switch calls hashCode first.
        switch (type) {
            case "High":
                return APWIDS_HIGH;
            case "Medium":
                return APWIDS_MEDIUM;
            case "Low":
                return APWIDS_LOW;
            case "Off":
                return APWIDS_OFF;
            case "Custom":
                return APWIDS_CUSTOM;
            default :
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] { "securityLevel" });
        }
    }

    ApWidsSecurityLevel(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

}
