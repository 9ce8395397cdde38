/*
 * Enumerates the five kinds of peer on an access port with codes 0 to 4, and rebuilds a constant
 * from its code through a map built once at class load.
 */
package com.huawei.campus.fabric.security.access.model.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * com.huawei.campus.fabric.security.access.model.common PeerAccTypeEnum
 */
public enum PeerAccTypeEnum {
    AP(0), LSW(1), CLIENT(2), NO_ACCESS(3), EXTEND_LSW(4);

    private static final Map<Integer, PeerAccTypeEnum> VALUE_MAP;

    static {
        // Guava's builder rejects duplicate keys on build, so two constants sharing a code would
        // make class initialization fail.
        final ImmutableMap.Builder<Integer, PeerAccTypeEnum> b = ImmutableMap.builder();
        for (final PeerAccTypeEnum enumItem : PeerAccTypeEnum.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    PeerAccTypeEnum(final int value) {
        this.value = value;
    }

    /**
     * Find element in enum
     *
     * @param valueArg integer
     * @return peer access type enum
     */
    public static PeerAccTypeEnum forValue(final int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return value;
    }
}
