/*
 * Gives each unit for the committed burst size in suppression settings (byte, kilobyte, megabyte)
 * a fixed int code. A static map turns a stored code back into its constant.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * SuppressionUnit enum
 *
 */
public enum SuppressCbsUnitEnum {
    /**
     * Byte
     */
    BYTE(0),
    /**
     * KByte
     */
    KBYTE(1),
    /**
     * MByte
     */
    MBYTE(2);

    private static final Map<Integer, SuppressCbsUnitEnum> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, SuppressCbsUnitEnum> b = ImmutableMap.builder();
        // Builds the code lookup once. A duplicate code makes the Guava builder throw during class
        // loading.
        for (SuppressCbsUnitEnum enumItem : SuppressCbsUnitEnum.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    SuppressCbsUnitEnum(int value) {
        this.value = value;
    }

    /**
     * SuppressionUnit.
     *
     */
    public static SuppressCbsUnitEnum forValue(int valueArg) {
        // forValue(1) returns KBYTE; a code outside 0 to 2 returns null, so callers must check the
        // result.
        return VALUE_MAP.get(valueArg);
    }

    /**
     * Get value.
     *
     */
    public int getIntValue() {
        return value;
    }
}
