/*
 * Three constants, each carrying its own name as text that getValue and toString return.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum SecuAccType {
    ALLOW("ALLOW"),
    CUSTOM("CUSTOM"),
    WIRELESS("WIRELESS");

    private final String value;

    SecuAccType(String value) {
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
     * Exact, case-sensitive match against each constant's text; "allow" or null falls through the
     * loop and returns null.
     */
    public static SecuAccType fromValue(String text) {
        for (SecuAccType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
