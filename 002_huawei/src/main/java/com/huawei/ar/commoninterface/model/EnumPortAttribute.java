/*
 * Lists port attributes with fixed integer indexes 0 to 4, and maps an index back to its constant
 * through a lookup table filled once when the enum loads.
 */
package com.huawei.ar.commoninterface.model;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * 端口属性
 *
 */
public enum EnumPortAttribute {
    /**
     * LAN口
     */
    LAN(0),
    
    /**
     * 缺省WAN口
     */
    PRE_SET_WAN(1),
    
    /**
     * 手工设置WAN口
     */
    MANUL_SET_WAN(2),
    
    /**
     * 物理属性
     */
    PHYSICAL_WAN(3),
    
    /**
     * 连接到AC属性
     */
    CONNECT_TO_AC(4);
    /**
     * Filled from values(), so forValue(2) gives MANUL_SET_WAN. An index with no constant, for
     * example 5 or -1, gives null, because ImmutableMap.get returns null for missing keys.
     */
    private static final Map<Integer ,EnumPortAttribute> VALUE_MAP;
    static {
        final ImmutableMap.Builder<Integer ,EnumPortAttribute> b = ImmutableMap.builder();
        for(final EnumPortAttribute enumItem: EnumPortAttribute.values()) {
            b.put(Integer.valueOf(enumItem.index), enumItem);
        }
        VALUE_MAP = b.build();
    }
    /**
     * isEqual.
     * @param name name
     * @return
     */
    public boolean isEqual(String name) {
        // Compares with the constant's exact name, so "LAN" matches while "lan" or null does not.
        return name().equals(name);
    }
    
    /**
     * isEqual.
     * @param nindex nindex
     * @return
     */
    public boolean isEqual(int nindex) {
        return this.index == nindex;
    }
    
    
    /**
     * forValue.
     * @param valueArg valueArg
     * @return
     */
    public static EnumPortAttribute forValue(final int valueArg) {
    	return VALUE_MAP.get(Integer .valueOf(valueArg));
    }
    
    EnumPortAttribute(int index) {
        this.index = index;
    }
    
    /**
     * getIndex.
     * @return
     */
    public int getIndex() {
        return this.index;
    }

    private int index;
}
