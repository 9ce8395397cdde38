/*
 * Maps server roles to integer codes 1 to 4 and back, through a table filled once at class load
 * from each constant's code.
 */
package com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum ServerType {
    DHCP(1),
    RADIUS(2),
    PORTAL(3),
    OTHER(4);

    private static final Map<Integer, ServerType> VALUE_MAP;

    static {
        // If two constants shared a code, build would fail and the enum class would not load.
        ImmutableMap.Builder<Integer, ServerType> b = ImmutableMap.builder();
        for (ServerType enumItem : values()) {
            b.put(enumItem.getIntValue(), enumItem);
        }
        VALUE_MAP = b.build();
    }

    private final int value;

    ServerType(int value) {
        this.value = value;
    }

    /**
     * An unknown code, including 0, gives null rather than an exception.
     */
    public static ServerType forValue(int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return this.value;
    }
}
