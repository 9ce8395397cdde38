/*
 * Enumerates the four kinds of change an operation can make, each bound to a fixed int code from 0
 * to 3 that getValue returns.
 */
package com.huawei.campus.fabric.common.util;

/**
 * 操作类型枚举类
 *
 */
public enum EOperType {

    /**
     * 创建
     */
    CREATE(0),

    /**
     * 更新
     */
    UPDATE(1),

    /**
     * 删除
     */
    DELETE(2),

    /**
     * 无变化
     */
    NO_CHANGE(3);

    private int value;

    EOperType(int newValue) {
        value = newValue;
    }

    /**
     * 获取枚举值的int类型值
     *
     * @return 枚举值的int类型值
     */
    public int getValue() {
        return value;
    }
}
