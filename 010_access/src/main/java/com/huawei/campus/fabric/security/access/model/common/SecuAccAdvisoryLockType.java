/*
 * Names the resource kinds for security-access advisory locks, each carrying a fixed integer lock
 * value.
 */
package com.huawei.campus.fabric.security.access.model.common;

/**
 * 安全接入advisory锁定资源类型
 */
public enum SecuAccAdvisoryLockType {
    SECUACC_MGR(21758720);

    private int value;

    SecuAccAdvisoryLockType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
