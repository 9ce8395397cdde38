package com.huawei.campus.accesscommon.account.entity;

import java.io.Serializable;

/**
 * 绑定的设备信息
 */
public class BindDeviceEntity implements Serializable {
    /**
     * Part of the serialized form; changing the fields or this value affects reading instances
     * written earlier.
     */
    private static final long serialVersionUID = 1L;

    private String deviceIp;  // ip
    /**
     * Integer, so an unset VLAN is null rather than 0, and unboxing it throws.
     */
    private Integer vlan;   // VLAN
    private String port;    // 端口
    /**
     * 获取：deviceIp
     */
    public String getDeviceIp() {
        return deviceIp;
    }
    /**
     * 获取：vlan
     */
    public Integer getVlan() {
        return vlan;
    }
    /**
     * 获取：port
     */
    public String getPort() {
        return port;
    }
    /**
     * 设置：deviceIp
     * @param deviceIp deviceIp
     */
    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }
    /**
     * 设置：vlan
     * @param vlan vlan
     */
    public void setVlan(Integer vlan) {
        this.vlan = vlan;
    }
    /**
     * 设置：port
     * @param port port
     */
    public void setPort(String port) {
        this.port = port;
    }

}
