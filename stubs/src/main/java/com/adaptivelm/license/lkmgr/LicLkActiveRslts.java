// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

import java.util.List;

public class LicLkActiveRslts {
    private List<LicLkActiveRslt> activeRsltList;
    private int failNum;

    public List<LicLkActiveRslt> getActiveRsltList() {
        return activeRsltList;
    }

    public void setActiveRsltList(List<LicLkActiveRslt> activeRsltList) {
        this.activeRsltList = activeRsltList;
    }

    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }
}
