/*
 * Lists the two port kinds with integer codes 0 and 1. A static map built once from values()
 * supports the reverse lookup from code to constant.
 */
package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum EPortType {

    INTERNAL(0),
    EXTERNAL(1);

    private static final Map<Integer, EPortType> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, EPortType> builder = ImmutableMap.<Integer, EPortType>builder();
        for (EPortType enumItem : EPortType.values()) {
            builder.put(enumItem.value, enumItem);
        }
        VALUE_MAP = builder.build();
    }

    private int value;

    /**
     * 构造方法，用于初始化枚举值
     *
     * @param value 枚举值
     */
    EPortType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any code not in the map; for example, forValue(2) gives null.
     */
    public static EPortType forValue(int valueArg) {
        return VALUE_MAP.get(valueArg);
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
