// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.productmgr;

import com.adaptivelm.license.lkmgr.LicLkBbomTypeEnum;

public class LicPrdBBOMInfo {
    private int bbomId;
    private String name;
    private long minVal;
    private long maxVal;
    private LicLkBbomTypeEnum type;

    public int getBbomId() {
        return bbomId;
    }

    public void setBbomId(int bbomId) {
        this.bbomId = bbomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMinVal() {
        return minVal;
    }

    public void setMinVal(long minVal) {
        this.minVal = minVal;
    }

    public long getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(long maxVal) {
        this.maxVal = maxVal;
    }

    public LicLkBbomTypeEnum getType() {
        return type;
    }

    public void setType(LicLkBbomTypeEnum type) {
        this.type = type;
    }
}
