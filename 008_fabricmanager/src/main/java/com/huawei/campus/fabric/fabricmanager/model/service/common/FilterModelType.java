/*
 * Gives each link filtering mode (no filter, all useful links, uplink only) a fixed int code. A
 * static map turns a stored code back into its constant.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * 过滤模式
 *
 */
public enum FilterModelType {
    /**
     * 不过滤
     */
    NOFILTER(0),
    /**
     * 所有有效链路
     */
    ALLUSEFULLINK(1),

    /**
     * 仅选择Campus类型链路
     */
    UPLINK(2);

    private static final Map<Integer, FilterModelType> VALUE_MAP;

    static {
        // Each constant's code becomes a key; a duplicate code makes the Guava build call throw
        // while the class loads.
        ImmutableMap.Builder<Integer, FilterModelType> b = ImmutableMap.builder();
        for (FilterModelType enumItem : FilterModelType.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    FilterModelType(int value) {
        this.value = value;
    }

    /**
     * Get FilterModelType by value
     *
     */
    public static FilterModelType forValue(int valueArg) {
        // forValue(2) returns UPLINK; an unmapped code returns null instead of throwing.
        return VALUE_MAP.get(valueArg);
    }

    /**
     * Get value
     *
     */
    public int getIntValue() {
        return value;
    }
}
