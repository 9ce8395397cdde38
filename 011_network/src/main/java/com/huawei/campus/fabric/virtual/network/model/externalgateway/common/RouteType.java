/*
 * Route kinds DEFAULT (0) and CUSTOM (1); getIntValue gives the code, and forValue reverses it
 * through an immutable map.
 */
package com.huawei.campus.fabric.virtual.network.model.externalgateway.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * 路由类型
 */
public enum RouteType {
    /**
     * 默认
     */
    DEFAULT(0),

    /**
     * 自定义
     */
    CUSTOM(1);

    int value;

    RouteType(int value) {
        this.value = value;
    }

    private static final Map<Integer, RouteType> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, RouteType> b = ImmutableMap.builder();
        for (RouteType enumItem : values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    /**
     * An unknown code returns null rather than throwing, so callers must null-check the result,
     * for example of forValue(-1).
     */
    public static RouteType forValue(int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return value;
    }
}
