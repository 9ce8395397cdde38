/*
 * Three constants whose text equals their names, returned by getValue and toString.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum OptType {
    DELETE("DELETE"),
    MERGE("MERGE"),
    REPLACE("REPLACE");

    private final String value;

    OptType(String value) {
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
     * Case-sensitive lookup over values(); any text not matching exactly, including null, returns
     * null.
     */
    public static OptType fromValue(String text) {
        for (OptType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
