/*
 * Lists result states, each paired with a display name and a numeric code. toString returns the
 * display name.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.model;

/**
 * LcsParsedStatus
 *
 */
public enum LcsParsedStatus {
    /**
     * OK
     */
    OK("OK", 0L),
    /**
     * ESN_NOT_MATCH
     */
    ESN_NOT_MATCH("ESN_NOT_MATCH", 4L),
    /**
     * VERSION_NOT_MATCH
     */
    VERSION_NOT_MATCH("VERSION_NOT_MATCH", 5L);

    private String commonName;

    /**
     * The codes are 0, 4 and 5, not consecutive, so code should use getValue rather than ordinal()
     * to obtain them.
     */
    private long value;

    /**
     * toString
     *
     * @return toString
     */
    @Override
    public String toString() {
        // For all three constants the display name equals the constant name, so toString matches
        // name() here.
        return this.commonName;
    }

    LcsParsedStatus(String commonName, long value) {
        this.commonName = commonName;
        this.value = value;
    }

    public String getCommonName() {
        return commonName;
    }

    public long getValue() {
        return value;
    }
}
