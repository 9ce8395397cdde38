/*
 * Lists the states an operation on a fabric passes through (idle, success, fail, configuring,
 * notice), each with a fixed int code. A static map built once at class load turns a stored code
 * back into its constant.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Fabric公共的状态
 *
 */
public enum FabricCommonStateEnum {
    /**
     * Init status
     */
    IDLE(0),
    /**
     * Success status
     */
    SUCCESS(1),

    /**
     * Fail status
     */
    FAIL(2),

    /**
     * configuring status
     */
    CONFIGURING(3),

    /**
     * Not find device
     */
    NOTICE(4);

    private static final Map<Integer, FabricCommonStateEnum> VALUE_MAP;

    static {
        // Filled from values() in declaration order. The builder throws if two constants share a
        // code, which stops the class from loading.
        ImmutableMap.Builder<Integer, FabricCommonStateEnum> b = ImmutableMap.builder();
        for (FabricCommonStateEnum enumItem : FabricCommonStateEnum.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    FabricCommonStateEnum(int value) {
        this.value = value;
    }

    /**
     * Get FabricCommonStateEnum by value
     *
     */
    public static FabricCommonStateEnum forValue(int valueArg) {
        // forValue(3) returns CONFIGURING; any code outside 0 to 4 returns null, so callers must
        // handle a null result.
        return VALUE_MAP.get(valueArg);
    }

    /**
     * value
     *
     */
    public int getIntValue() {
        return value;
    }
}
