/*
 * Enum naming the shared lock used by the orch module; its one constant carries a fixed int
 * returned by getValue.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

/**
 * 资源池公用锁枚举类
 */
public enum  MgrOrchAdvisoryLockType {
    // orch模块使用的锁
    MGRORCHSECUACCLOCKTYPE(21758721);

    private int value;

    MgrOrchAdvisoryLockType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
