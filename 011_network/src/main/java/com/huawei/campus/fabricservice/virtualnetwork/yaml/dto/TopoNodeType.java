/*
 * Four constants, each carrying its own name as the text that getValue and toString return.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum TopoNodeType {
    EXTERNALNETWORK("EXTERNALNETWORK"),
    LOGICPORT("LOGICPORT"),
    LOGICROUTER("LOGICROUTER"),
    LOGICSWITCH("LOGICSWITCH");

    private final String value;

    TopoNodeType(String value) {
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
     * Compares the input with each constant's text by exact equals; "logicswitch" or null finds no
     * match and returns null.
     */
    public static TopoNodeType fromValue(String text) {
        for (TopoNodeType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
