/*
 * A single constant whose text, returned by getValue and toString, equals its name.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum TopoGatewayType {
    PRIVATESHARE("PRIVATESHARE");

    private final String value;

    TopoGatewayType(String value) {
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
     * Only the exact text "PRIVATESHARE" maps to a constant; anything else, including null,
     * returns null.
     */
    public static TopoGatewayType fromValue(String text) {
        for (TopoGatewayType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
