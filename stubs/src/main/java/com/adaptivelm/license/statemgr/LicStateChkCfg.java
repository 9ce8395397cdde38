// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.statemgr;

public class LicStateChkCfg {
    private LicStateChkItemEnumType itemType;
    private LicStateLicEnumType misStateType;
    private LicStateLicEnumType misStateByGoOnType;
    private boolean ignoreUpAndLower;
    private boolean ignore;

    public LicStateChkItemEnumType getItemType() {
        return itemType;
    }

    public void setItemType(LicStateChkItemEnumType itemType) {
        this.itemType = itemType;
    }

    public LicStateLicEnumType getMisStateType() {
        return misStateType;
    }

    public void setMisStateType(LicStateLicEnumType misStateType) {
        this.misStateType = misStateType;
    }

    public LicStateLicEnumType getMisStateByGoOnType() {
        return misStateByGoOnType;
    }

    public void setMisStateByGoOnType(LicStateLicEnumType misStateByGoOnType) {
        this.misStateByGoOnType = misStateByGoOnType;
    }

    public boolean getIgnoreUpAndLower() {
        return ignoreUpAndLower;
    }

    public void setIgnoreUpAndLower(boolean ignoreUpAndLower) {
        this.ignoreUpAndLower = ignoreUpAndLower;
    }

    public boolean getIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
}
