/*
 * Two layer-three access modes, each keyed by an int code, with lookup from code to constant
 * through forValue and back through getIntValue.
 */
package com.huawei.campus.fabric.virtual.network.model.externalgateway.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * 接口对接方式(三层)
 */
public enum InterfaceAccessType {
    /**
     * 以太网口
     */
    VLANIF(0),
    /**
     * bd+vlan方式
     */
    VBDIF(1);

    int value;

    InterfaceAccessType(int value) {
        this.value = value;
    }

    private static final Map<Integer, InterfaceAccessType> VALUE_MAP;

    static {
        // The map is built in a static block that runs after the constants exist, so values() is
        // complete. Guava's builder rejects duplicate keys at build time, so two constants sharing
        // a code would make class initialisation fail.
        ImmutableMap.Builder<Integer, InterfaceAccessType> b = ImmutableMap.builder();
        for (InterfaceAccessType enumItem : values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    public static InterfaceAccessType forValue(int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return value;
    }
}
