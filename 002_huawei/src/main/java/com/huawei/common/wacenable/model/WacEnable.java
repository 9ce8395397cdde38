/*
 * Mutable bean that carries a WAC ID, an enable flag and a list of WacEnableInfo entries, each
 * with its own ID and flag; every getter and setter reads or writes its field directly.
 */
package com.huawei.common.wacenable.model;

import java.util.List;

public class WacEnable {
    /**
     * wacId
     */
    private String wacId;

    /**
     * enable
     */
    private boolean enable;

    /**
     * wacEnableInfoList
     */
    private List<WacEnableInfo> wacEnableInfoList;

    public String getWacId() {
        return wacId;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Returns the stored list itself rather than a copy, so caller changes affect this object; it
     * is null until a list is set.
     */
    public List<WacEnableInfo> getWacEnableInfoList() {
        return wacEnableInfoList;
    }

    public void setWacId(String wacId) {
        this.wacId = wacId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setWacEnableInfoList(List<WacEnableInfo> wacEnableInfoList) {
        this.wacEnableInfoList = wacEnableInfoList;
    }
}
