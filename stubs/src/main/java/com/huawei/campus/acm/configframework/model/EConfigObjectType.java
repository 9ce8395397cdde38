// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public enum EConfigObjectType {
    DEVICE("device"), DEVICE_GROUP("deviceGroup"), SITETEMPLATE("siteTemplate"), DEVICETEMPLATE("deviceTemplate"),
    TENANT("tenant");

    private final String value;

    EConfigObjectType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static EConfigObjectType paserFromString(String value) {
        for (EConfigObjectType type : values()) {
            if (type.value.equals(value) || type.name().equals(value)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }
}
