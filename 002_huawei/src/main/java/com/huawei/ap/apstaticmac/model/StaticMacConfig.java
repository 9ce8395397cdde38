/*
 * Holds one static MAC entry (a MAC address, a VLAN ID and an interface name), which
 * ApStaticMacConfig copies to and from the YANG StaticMac model.
 */
package com.huawei.ap.apstaticmac.model;

/**
 * staticMac的参数
 */
public class StaticMacConfig {
    private String macAddress;

    /**
     * Boxed, so a missing VLAN stays null for validateVlanId to reject.
     */
    private Integer vlanId;

    private String interfaceName;

    public String getMacAddress() {
        return macAddress;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setVlanId(Integer vlanId) {
        this.vlanId = vlanId;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }
}
