// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.base;

public class LicBasePsCfg {
    private int prdMaxCount;
    private int prdLicMaxCount;
    private int prdRvkLicMaxCount;

    public int getPrdMaxCount() {
        return prdMaxCount;
    }

    public void setPrdMaxCount(int prdMaxCount) {
        this.prdMaxCount = prdMaxCount;
    }

    public int getPrdLicMaxCount() {
        return prdLicMaxCount;
    }

    public void setPrdLicMaxCount(int prdLicMaxCount) {
        this.prdLicMaxCount = prdLicMaxCount;
    }

    public int getPrdRvkLicMaxCount() {
        return prdRvkLicMaxCount;
    }

    public void setPrdRvkLicMaxCount(int prdRvkLicMaxCount) {
        this.prdRvkLicMaxCount = prdRvkLicMaxCount;
    }
}
