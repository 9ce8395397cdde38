/*
 * Maps connection kinds to fixed integer codes and back: a lookup table is built once, when the
 * enum class loads, so that forValue can turn a stored code into its constant.
 */
package com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum ConnType {
    SERVER(0),
    LSW(1),
    REMOTE(2);

    private static final Map<Integer, ConnType> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, ConnType> b = ImmutableMap.builder();
        for (ConnType enumItem : ConnType.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    private ConnType(int value) {
        this.value = value;
    }

    /**
     * Gives null for a code that has no constant, such as 3.
     */
    public static ConnType forValue(int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return this.value;
    }
}
