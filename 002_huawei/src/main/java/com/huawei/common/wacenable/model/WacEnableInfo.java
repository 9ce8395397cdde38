/*
 * Mutable bean pairing a WAC ID with an enable flag, used as the element type of WacEnable's list;
 * fields start as null and false.
 */
package com.huawei.common.wacenable.model;

public class WacEnableInfo {
    /**
     * wacId
     */
    private String wacId;

    /**
     * enable
     */
    private boolean enable;

    public String getWacId() {
        return wacId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setWacId(String wacId) {
        this.wacId = wacId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
