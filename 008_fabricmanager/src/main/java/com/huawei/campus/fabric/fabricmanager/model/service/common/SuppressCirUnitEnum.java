/*
 * Gives each rate unit for the committed information rate in suppression settings (Kbps, Mbps,
 * Gbps) a fixed int code. A static map turns a stored code back into its constant.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * CIR单位枚举
 *
 */
public enum SuppressCirUnitEnum {
    /**
     * Kbps
     */
    KBPS(0),
    /**
     * Mbps
     */
    MBPS(1),
    /**
     * Gbps
     */
    GBPS(2);

    private static final Map<Integer, SuppressCirUnitEnum> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, SuppressCirUnitEnum> b = ImmutableMap.builder();
        // Each constant's code becomes a key; two constants sharing a code make class loading
        // fail.
        for (SuppressCirUnitEnum enumItem : SuppressCirUnitEnum.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    SuppressCirUnitEnum(int value) {
        this.value = value;
    }

    /**
     * Get SuppressCirUnitEnum by value
     *
     */
    public static SuppressCirUnitEnum forValue(int valueArg) {
        // forValue(2) returns GBPS; an unmapped code returns null rather than a default unit.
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
