/*
 * Two gateway kinds, each with a fixed int code; forValue maps a code back to its constant through
 * a map built once when the class loads.
 */
package com.huawei.campus.fabric.virtual.network.model.externalgateway.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * 网关类型
 */
public enum GatewayType {
    /**
     * 公网
     */
    PUBLIC(0),

    /**
     * 专线
     */
    PRIVATE(1);

    int value;

    GatewayType(int value) {
        this.value = value;
    }

    private static final Map<Integer, GatewayType> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, GatewayType> b = ImmutableMap.builder();
        for (GatewayType enumItem : values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    /**
     * Returns null for a code with no constant: forValue(1) gives PRIVATE, but forValue(2) gives
     * null.
     */
    public static GatewayType forValue(int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return value;
    }

}
