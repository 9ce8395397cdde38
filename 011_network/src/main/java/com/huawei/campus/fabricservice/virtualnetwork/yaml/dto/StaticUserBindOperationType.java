/*
 * Two constants, each carrying its own name as text that getValue and toString return.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum StaticUserBindOperationType {
    CREATE("CREATE"),
    REMOVE("REMOVE");

    private final String value;

    StaticUserBindOperationType(String value) {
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
     * Loops over both constants comparing text exactly; "create" or null matches neither and
     * yields null.
     */
    public static StaticUserBindOperationType fromValue(String text) {
        for (StaticUserBindOperationType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
