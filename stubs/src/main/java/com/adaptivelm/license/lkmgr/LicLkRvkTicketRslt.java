// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

public class LicLkRvkTicketRslt {
    private LicLkRvkInfo rvkInfo;

    public LicLkRvkInfo getRvkInfo() {
        return rvkInfo;
    }

    public void setRvkInfo(LicLkRvkInfo rvkInfo) {
        this.rvkInfo = rvkInfo;
    }
}
