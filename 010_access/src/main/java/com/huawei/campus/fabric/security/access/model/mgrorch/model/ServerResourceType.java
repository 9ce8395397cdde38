/*
 * Maps each server resource kind to a fixed integer code and back. The lookup table is built once,
 * when the enum class loads. forValue turns a code into its constant and getIntValue turns a
 * constant into its code.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum ServerResourceType {
    RADIUS(0),
    PORTAL(1);

    private static final Map<Integer, ServerResourceType> VALUE_MAP;

    static {
        // Codes must stay distinct, because ImmutableMap.Builder.build throws on duplicate keys.
        final ImmutableMap.Builder<Integer, ServerResourceType> b = ImmutableMap.builder();
        for (ServerResourceType enumItem : values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    ServerResourceType(int value) {
        this.value = value;
    }

    public static ServerResourceType forValue(int valueArg) {
        // An unknown code returns null, for example 1 gives PORTAL and 2 gives null.
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return value;
    }
}
