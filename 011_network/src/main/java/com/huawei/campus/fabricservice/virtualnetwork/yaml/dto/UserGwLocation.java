/*
 * Two constants, each carrying its own name as text that getValue and toString return.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum UserGwLocation {
    INFABRIC("INFABRIC"),
    OUTFABRIC("OUTFABRIC");

    private final String value;

    UserGwLocation(String value) {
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
     * Exact, case-sensitive lookup; "infabric" or null matches no constant and the method returns
     * null.
     */
    public static UserGwLocation fromValue(String text) {
        for (UserGwLocation item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
