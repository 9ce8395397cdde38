/*
 * Numeric resource types with a lookup from integer value back to constant, built once at class
 * load.
 */
package com.huawei.campus.fabric.fabricmanager.service.resource;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Resource Type
 *
 */
public enum ResType {
    BD(1),
    GLOBALVLAN(2),
    GLOBALVNI(3),
    SUBNET(4),
    DEVICEVLAN(5),
    LOOPBACK(6),
    LOOPBACKIPV4(7),
    LOOPBACKIPV6(8),
    INTERCONNIPV4(9),
    INTERCONNIPV6(10),
    INTERVLAN(11),
    INTERIPV4(12),
    ACCESSVLAN(101);
    /**
     * Built from values() into an ImmutableMap, whose builder rejects duplicate keys at build, so
     * each value must stay unique.
     */
    private static final Map<Integer, ResType> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, ResType> b = ImmutableMap.builder();
        for (ResType enumItem : ResType.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    ResType(int value) {
        this.value = value;
    }

    /**
     * get resource type
     *
     * @param valueArg the int value of the resource type
     * @return resource type
     */
    public static ResType forValue(int valueArg) {
        // Returns null for an int with no constant, for example 13.
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return value;
    }

}
