/*
 * Tells whether a loopback interface comes from the device or from L3ROUTEPRVN, using fixed int
 * codes. A static map turns a stored code back into its constant.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * LoopBack创建方式
 *
 */
public enum LoopbackSourceType {
    /**
     * DEVICE
     */
    DEVICE(0),
    /**
     * L3ROUTEPRVN
     */
    L3ROUTEPRVN(1);

    private static final Map<Integer, LoopbackSourceType> VALUE_MAP;

    static {
        // Fills the lookup from every constant; a code used twice makes the immutable map build
        // fail.
        ImmutableMap.Builder<Integer, LoopbackSourceType> b = ImmutableMap.builder();
        for (LoopbackSourceType enumItem : LoopbackSourceType.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }
    int value;

    LoopbackSourceType(int value) {
        this.value = value;
    }
    /**
     * LoopbackSourceType
     *
     */
    public static LoopbackSourceType forValue(int valueArg) {
        // forValue(1) returns L3ROUTEPRVN; any code besides 0 or 1 returns null.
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
