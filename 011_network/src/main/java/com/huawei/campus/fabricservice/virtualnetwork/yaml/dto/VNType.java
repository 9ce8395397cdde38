/*
 * Two constants whose text equals their names, returned by getValue and toString.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum VNType {
    DEFAULT("DEFAULT"),
    NORMAL("NORMAL");

    private final String value;

    VNType(String value) {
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
     * Returns null, not an exception, for text that matches neither constant exactly, including
     * null.
     */
    public static VNType fromValue(String text) {
        for (VNType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
