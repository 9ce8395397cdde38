/*
 * Plain bean for one static MAC entry: id, MAC address text, VLAN id and interface name, stored
 * and returned without checks or conversion.
 */
package com.huawei.lsw.lswstaticmac.model;

public class StaticMacConfig {
    //静态mac配置信息
    private String id;

    private String macAddress;

    /**
     * An Integer rather than an int, so a missing VLAN id stays null; the keyword filter in the
     * view util tests it as the text null.
     */
    private Integer vlanId;

    private String interfaceName;

    public String getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setId(String id) {
        this.id = id;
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
