/*
 * Two constants, each carrying its own name as text that getValue and toString return.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum L2type {
    BRIDGEDOMAIN("BRIDGEDOMAIN"),
    VLAN("VLAN");

    private final String value;

    L2type(String value) {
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
     * Linear scan with case-sensitive equals; unmatched or null text gives null, never an
     * exception.
     */
    public static L2type fromValue(String text) {
        for (L2type item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
