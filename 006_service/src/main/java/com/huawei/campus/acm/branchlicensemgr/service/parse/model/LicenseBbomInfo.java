/*
 * Describes one BBOM entry by id, name, type and a default, minimum and maximum value, all held in
 * primitive longs except the name. Unlike the other model classes here, it does not implement
 * Serializable.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.model;

public class LicenseBbomInfo {
    /**
     * BBOM ID
     */
    private long bbomId;

    /**
     * BBOM Name
     */
    private String name;

    /**
     * Type
     */
    private long type;

    /**
     * 默认值
     */
    private long dfltVal;

    /**
     * 最小值
     */
    private long minVal;

    /**
     * 最大值
     */
    private long maxVal;

    /**
     * Leaves every long field at 0 and the name null until the setters fill them in.
     */
    public LicenseBbomInfo() {
    }

    public long getBbomId() {
        return bbomId;
    }

    public String getName() {
        return name;
    }

    public long getType() {
        return type;
    }

    public long getDfltVal() {
        return dfltVal;
    }

    public long getMinVal() {
        return minVal;
    }

    public long getMaxVal() {
        return maxVal;
    }

    public void setBbomId(long bbomId) {
        this.bbomId = bbomId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(long type) {
        this.type = type;
    }

    public void setDfltVal(long dfltVal) {
        this.dfltVal = dfltVal;
    }

    /**
     * No setter compares minVal, dfltVal and maxVal, so the object can hold a minimum above the
     * maximum.
     */
    public void setMinVal(long minVal) {
        this.minVal = minVal;
    }

    public void setMaxVal(long maxVal) {
        this.maxVal = maxVal;
    }
}
