package com.huawei.campus.ldap.dao.entity;

import java.io.Serializable;

/**
 * 绑定设备实体
 *
 */
public class BindDeviceEntity implements Serializable {
    /**
     * Not an entity. It is the element type of the jsonb lists in AccountRelaLdapWithUser.
     */
    private static final long serialVersionUID = 1L;
    private String deviceIp;
    /**
     * Integer rather than int, so a missing vlan stays null. Unboxing it into an int throws
     * NullPointerException.
     */
    private Integer vlan;
    private String port;

    /**
     * getter function of deviceIp
     *
     * @return return value of deviceIp
     */
    public String getDeviceIp() {
        return deviceIp;
    }

    /**
     * getter function of vlan
     *
     * @return return value of vlan
     */
    public Integer getVlan() {
        return vlan;
    }

    /**
     * getter function of port
     *
     * @return return value of port
     */
    public String getPort() {
        return port;
    }

    /**
     * setter function of deviceIp
     *
     * @param deviceIp value to which deviceIp needs to be set
     */
    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    /**
     * setter function of vlan
     *
     * @param vlan value to which vlan needs to be set
     */
    public void setVlan(Integer vlan) {
        this.vlan = vlan;
    }

    /**
     * setter function of port
     *
     * @param port value to which port needs to be set
     */
    public void setPort(String port) {
        this.port = port;
    }

}
