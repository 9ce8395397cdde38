/*
 * Five constants, each carrying its own name as the text that getValue and toString return.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum SubnetVlanType {
    DYNAMICVLAN("DYNAMICVLAN"),
    DYNVOICEVLAN("DYNVOICEVLAN"),
    STATICVLAN("STATICVLAN"),
    VLANPOOL("VLANPOOL"),
    VOICEVLAN("VOICEVLAN");

    private final String value;

    SubnetVlanType(String value) {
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
     * Scans all five constants in declaration order with case-sensitive equals; "staticvlan" or
     * null returns null instead of throwing.
     */
    public static SubnetVlanType fromValue(String text) {
        for (SubnetVlanType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
