/*
 * Three constants, each carrying text identical to its name, which getValue and toString return.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum DhcpMode {
    NONE("NONE"),
    RELAY("RELAY"),
    SERVER("SERVER");

    private final String value;

    DhcpMode(String value) {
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
     * Exact, case-sensitive scan of values(): "relay" or null yields null rather than an
     * exception, so callers must check the result.
     */
    public static DhcpMode fromValue(String text) {
        for (DhcpMode item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
