package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity;

/**
 * 下一跳类型枚举
 *
 **/
public enum ENexthopType {
    /**
     * IP地址类型
     */
    IPADDRESS(0),

    /**
     * 端口类型
     */
    PORT(1),

    /**
     * 实例类型
     */
    INSTANCE(2);

    /**
     * Explicit codes, 0 to 2, independent of declaration order.
     */
    private int value;

    /**
     * 构造方法，用于初始化枚举值
     *
     * @param value 枚举值
     */
    ENexthopType(int value) {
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
