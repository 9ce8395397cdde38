/*
 * Lists the uplink access types, each tied to an integer index, with lookups by index or by
 * constant name.
 */
package com.huawei.common.uplinkmng.model;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum EnumUplinkAccessType {
    PPPOE(0),
    DHCPCLIENT(1),
    STATICIP(2),
    CELLU(3),
    VDSL(4);

    /**
     * Built once from values(). ImmutableMap.Builder rejects duplicate keys at build, so each
     * index must stay distinct or class initialization fails.
     */
    private static final Map<Integer, EnumUplinkAccessType> VALUE_MAP;

    static {
        ImmutableMap.Builder<Integer, EnumUplinkAccessType> builder = ImmutableMap.builder();
        for (EnumUplinkAccessType enumItem : values()) {
            builder.put(enumItem.index, enumItem);
        }
        VALUE_MAP = builder.build();
    }

    private int index;

    public boolean isEqual(int nindex) {
        return this.index == nindex;
    }

    public boolean isEqual(String name) {
        return this.name().equals(name);
    }

    /**
     * Returns null for an index with no constant, for example forValue(5).
     */
    public static EnumUplinkAccessType forValue(int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    private EnumUplinkAccessType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
