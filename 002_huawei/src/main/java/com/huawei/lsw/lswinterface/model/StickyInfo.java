/*
 * Pairs a sticky VLAN id with a MAC address string, with getters, setters and a toString that
 * prints both.
 */
package com.huawei.lsw.lswinterface.model;

public class StickyInfo {
    /**
     * Neither value is validated here: the id is a nullable Integer, and the MAC address is kept
     * as whatever string is given.
     */
    private Integer stickyVlanId;
    private String macAddress;

    public Integer getStickyVlanId() {
        return this.stickyVlanId;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setStickyVlanId(Integer stickyVlanId) {
        this.stickyVlanId = stickyVlanId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public String toString() {
        return "StickyInfo(stickyVlanId=" + this.getStickyVlanId() + ", macAddress=" + this.getMacAddress() + ")";
    }
}
