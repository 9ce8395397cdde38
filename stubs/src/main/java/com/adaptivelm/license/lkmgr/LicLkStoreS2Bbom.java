// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

public class LicLkStoreS2Bbom {
    private String s2BbomName;

    public String getS2BbomName() {
        return s2BbomName;
    }

    public void setS2BbomName(String s2BbomName) {
        this.s2BbomName = s2BbomName;
    }
}
