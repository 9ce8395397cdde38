/*
 * Gives the two fabric kinds, centralized and distribution, fixed int codes. A map built once at
 * class load turns a stored code back into its constant.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Fabric类型
 *
 */
public enum FabricType {
    /**
     *Centralized
     */
    CENTRALIZED(0),
    /**
     * Distribution type fabric, distribution fabric
     */
    DISTRIBUTION(1);

    private static final Map<Integer, FabricType> VALUE_MAP;

    static {
        // Built after the constants exist; the Guava builder's check on duplicate keys makes a
        // repeated code fail class loading.
        ImmutableMap.Builder<Integer, FabricType> b = ImmutableMap.builder();
        for (FabricType enumItem : FabricType.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    FabricType(int value) {
        this.value = value;
    }

    /**
     * Get FabricType by value
     *
     */
    public static FabricType forValue(int valueArg) {
        // forValue(1) returns DISTRIBUTION; any other code besides 0 returns null.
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
