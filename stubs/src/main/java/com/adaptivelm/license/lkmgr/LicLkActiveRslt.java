// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

public class LicLkActiveRslt {
    private Integer prdId;

    public Integer getPrdId() {
        return prdId;
    }

    public void setPrdId(Integer prdId) {
        this.prdId = prdId;
    }
}
