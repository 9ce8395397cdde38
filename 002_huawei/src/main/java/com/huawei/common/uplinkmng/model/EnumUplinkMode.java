/*
 * Lists the uplink modes, each tied to an integer index, with lookups by index through an
 * immutable map or by constant name.
 */
package com.huawei.common.uplinkmng.model;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum EnumUplinkMode {
    UPLINK_STANDBY(0),
    UPLINK_BALANCE(1),
    UPLINK_INTELLIGENT_SELECTION(2);

    private static final Map<Integer, EnumUplinkMode> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, EnumUplinkMode> builder = ImmutableMap.builder();
        for (EnumUplinkMode enumItem : values()) {
            builder.put(enumItem.index, enumItem);
        }
        VALUE_MAP = builder.build();
    }

    private int index;

    /**
     * Gives null for an unmapped index such as 3, while index 2 yields
     * UPLINK_INTELLIGENT_SELECTION.
     */
    public static EnumUplinkMode forValue(int valueArg) {
        return EnumUplinkMode.VALUE_MAP.get(valueArg);
    }

    /**
     * Compares against name() exactly, so case must match: "uplink_balance" gives false.
     */
    public boolean isEqual(String name) {
        return this.name().equals(name);
    }

    public boolean isEqual(int nindex) {
        return this.index == nindex;
    }

    private EnumUplinkMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
