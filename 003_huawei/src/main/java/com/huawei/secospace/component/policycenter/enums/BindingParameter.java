/*
 * Lists binding parameters. Each constant holds a camelCase key, which getName returns, and the
 * enum does nothing beyond that mapping.
 */
package com.huawei.secospace.component.policycenter.enums;

/**
 * 绑定参数
 */
public enum BindingParameter {
    AUTH_DEVICE_IP("authDeviceIp"),
    AUTH_VLAN("authVlan"),
    AUTH_PORT("authPort"),
    USER_MAC("userMac"),
    USER_IP("userIp"),
    USER_IMSI("userImsi"), // 用户IMSI
    USER_ESN("userEsn"),   // 用户ESN
    TERMINAL_IMSI("terminalImsi"),
    TERMINAL_IMEI("terminalImei"),
    TERMINAL_MSISDN("terminalMsisdn"),
    ACCESS_DEVICE_IP("accessDeviceIp"),
    ACCESS_VLAN("accessVlan"),
    ACCESS_PORT("accessPort");

    /**
     * Only the constructor sets this, and there is no setter, so each constant's key stays fixed.
     */
    private String name;

    private BindingParameter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
