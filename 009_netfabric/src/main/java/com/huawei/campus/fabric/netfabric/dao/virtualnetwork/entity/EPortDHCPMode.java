/*
 * Lists three DHCP roles a port can take, each with a fixed integer code from 0 to 2 read through
 * getValue.
 */
package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity;

public enum  EPortDHCPMode {
    SERVER(0),
    RELAY(1),
    CLIENT(2);

    private int value;

    /**
     * 构造方法，用于初始化枚举值
     *
     * @param value 枚举值
     */
    EPortDHCPMode(int value) {
        this.value = value;
    }

    /**
     * 获取枚举值
     *
     * @return 枚举值
     */
    public int getValue() {
        return this.value;
    }
}
