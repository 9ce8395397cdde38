/*
 * VRF modes SHARED (0) and EXCLUSIVE (1), converted between constant and int code by getIntValue
 * and forValue.
 */
package com.huawei.campus.fabric.virtual.network.model.externalgateway.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * VRF类型
 */
public enum VrfType {
    /**
     * 共享
     */
    SHARED(0),

    /**
     * 独占
     */
    EXCLUSIVE(1);

    /**
     * The code stored for each constant; VALUE_MAP is filled from these values once, so forValue
     * reflects them as they were at class load.
     */
    int value;

    VrfType(int value) {
        this.value = value;
    }

    private static final Map<Integer, VrfType> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, VrfType> b = ImmutableMap.builder();
        for (VrfType enumItem : values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    public static VrfType forValue(int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return value;
    }
}
