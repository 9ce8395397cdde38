/*
 * Holds two global enable states, one for ND snooping and one for snooping, as nullable Booleans
 * with plain getters and setters.
 */
package com.huawei.lsw.lswinterface.model;

public class SnoopingGlobalEnable {

    /**
     * ND-Snooping全局使能状态
     */
    private Boolean isNdSnoopingGlobalEnablel;
    /**
     * Snooping全局使能状态
     */
    private Boolean isSnoopingGlobalEnable;

    /**
     * Both values stay null until set, and unboxing a null one, as in if
     * (getIsSnoopingGlobalEnable()), throws NullPointerException.
     */
    public Boolean getIsNdSnoopingGlobalEnablel() {
        return isNdSnoopingGlobalEnablel;
    }

    public Boolean getIsSnoopingGlobalEnable() {
        return isSnoopingGlobalEnable;
    }

    public void setIsNdSnoopingGlobalEnablel(Boolean isNdSnoopingGlobalEnablel) {
        this.isNdSnoopingGlobalEnablel = isNdSnoopingGlobalEnablel;
    }

    public void setIsSnoopingGlobalEnable(Boolean isSnoopingGlobalEnable) {
        this.isSnoopingGlobalEnable = isSnoopingGlobalEnable;
    }


}
