/*
 * Names the two VLAN kinds by the strings they are written as; toString gives that string and
 * fromValue turns it back.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum VlanType {
    DYNAMICVLAN("DYNAMICVLAN"),
    STATICVLAN("STATICVLAN");

    private final String value;

    VlanType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static VlanType fromValue(String text) {
        for (VlanType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        // Text that matches neither value, including null or text differing only in case, yields
        // null rather than an exception.
        return null;
    }
}
