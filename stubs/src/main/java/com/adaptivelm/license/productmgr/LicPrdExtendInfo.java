// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.productmgr;

public class LicPrdExtendInfo {
    private boolean esnVerMisOnce;
    private boolean fixTimeSupport;
    private boolean forceCmpSupport;
    private boolean safeTimeEnable;
    private boolean useMinValInPartOver;
    private boolean verifyMinor;

    public boolean getEsnVerMisOnce() {
        return esnVerMisOnce;
    }

    public void setEsnVerMisOnce(boolean esnVerMisOnce) {
        this.esnVerMisOnce = esnVerMisOnce;
    }

    public boolean getFixTimeSupport() {
        return fixTimeSupport;
    }

    public void setFixTimeSupport(boolean fixTimeSupport) {
        this.fixTimeSupport = fixTimeSupport;
    }

    public boolean getForceCmpSupport() {
        return forceCmpSupport;
    }

    public void setForceCmpSupport(boolean forceCmpSupport) {
        this.forceCmpSupport = forceCmpSupport;
    }

    public boolean getSafeTimeEnable() {
        return safeTimeEnable;
    }

    public void setSafeTimeEnable(boolean safeTimeEnable) {
        this.safeTimeEnable = safeTimeEnable;
    }

    public boolean getUseMinValInPartOver() {
        return useMinValInPartOver;
    }

    public void setUseMinValInPartOver(boolean useMinValInPartOver) {
        this.useMinValInPartOver = useMinValInPartOver;
    }

    public boolean getVerifyMinor() {
        return verifyMinor;
    }

    public void setVerifyMinor(boolean verifyMinor) {
        this.verifyMinor = verifyMinor;
    }
}
