// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.productmgr;

public class LicPrdBaseInfo {
    private Integer prdId;
    private String prdName;
    private String prdVer;

    public Integer getPrdId() {
        return prdId;
    }

    public void setPrdId(Integer prdId) {
        this.prdId = prdId;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public String getPrdVer() {
        return prdVer;
    }

    public void setPrdVer(String prdVer) {
        this.prdVer = prdVer;
    }
}
