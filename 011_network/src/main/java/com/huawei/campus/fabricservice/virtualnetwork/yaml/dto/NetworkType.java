/*
 * Four constants, each carrying its own name as the text that getValue and toString return.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum NetworkType {
    L2_NETWORK("L2_NETWORK"),
    L2_VLAN("L2_VLAN"),
    L3_NETWORK("L3_NETWORK"),
    L3_VLAN("L3_VLAN");

    private final String value;

    NetworkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Returns the constant whose text equals the input exactly; "l3_vlan" or null both give null.
     */
    public static NetworkType fromValue(String text) {
        for (NetworkType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
