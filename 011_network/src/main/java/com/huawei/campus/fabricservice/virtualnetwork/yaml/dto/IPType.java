/*
 * Three constants whose text matches their names; getValue and toString both return that text.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum IPType {
    BOTH("BOTH"),
    IPV4("IPV4"),
    IPV6("IPV6");

    private final String value;

    IPType(String value) {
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
     * Matches by exact equals, so "ipv4" or null returns null instead of IPV4.
     */
    public static IPType fromValue(String text) {
        for (IPType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
