/*
 * Gives integer codes 0 to 4 to BGP configuration states, and resolves a code back to its state
 * through an immutable map.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * BGP状态模型
 *
 */
public enum BgpStatusEnum
{
    IDLE(0),

    SUCCESS(1),

    FAIL(2),

    CONFIGURING(3),

    NOTICE(4);

    int value;

    BgpStatusEnum(int value) {
        this.value = value;
    }

    private static final Map<Integer, BgpStatusEnum> VALUE_MAP;
    static{
        ImmutableMap.Builder<Integer,BgpStatusEnum> b = ImmutableMap.builder();
        for(BgpStatusEnum enumItem:BgpStatusEnum.values()){
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    public static BgpStatusEnum forValue(final int valueArg) {
        // Returns null for an unmapped code. For example, forValue(3) gives CONFIGURING and
        // forValue(-1) gives null.
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue()
    {
        return value;
    }
}
