/*
 * Maps the integer codes 0 and 1 to the trunk and physical port kinds, in both directions.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * <后接入接口类型>
 */
public enum AccessPortType
{

    // 链路聚合
    ETHTRUNK(0),

    // 物理接口
    PHYSICAL(1);

    int value;

    AccessPortType(int value) {
        this.value = value;
    }

    private static final Map<Integer, AccessPortType> VALUE_MAP;
    static{
        // The Guava builder throws when build runs on a duplicate key, so every constant must keep
        // a distinct code or class loading fails.
        ImmutableMap.Builder<Integer,AccessPortType> b = ImmutableMap.builder();
        for(AccessPortType enumItem:AccessPortType.values()){
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    public static AccessPortType forValue(final int valueArg) {
        // Returns null for any code without a constant. For example, forValue(1) gives PHYSICAL
        // and forValue(2) gives null.
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue()
    {
        return value;
    }
}
