// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

import java.util.List;

public class LicLkParserRslt {
    private LicLkStore store;
    private List<LicLkFeatInfo> lstLkFeatInfo;

    public LicLkStore getStore() {
        return store;
    }

    public void setStore(LicLkStore store) {
        this.store = store;
    }

    public List<LicLkFeatInfo> getLstLkFeatInfo() {
        return lstLkFeatInfo;
    }

    public void setLstLkFeatInfo(List<LicLkFeatInfo> lstLkFeatInfo) {
        this.lstLkFeatInfo = lstLkFeatInfo;
    }
}
