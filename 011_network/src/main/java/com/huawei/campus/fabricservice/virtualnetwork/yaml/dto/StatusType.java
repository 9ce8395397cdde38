package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

public enum StatusType {
    DELETED("DELETED"),
    DELETE_FAILED("DELETE_FAILED"),
    DELETING("DELETING"),
    DEPLOYED("DEPLOYED"),
    DEPLOYING("DEPLOYING"),
    DEPLOY_FAILED("DEPLOY_FAILED"),
    UNDEPLOYED("UNDEPLOYED"),
    UNDEPLOYING("UNDEPLOYING"),
    UPGRADE_FAILED("UPGRADE_FAILED"),
    UPGRADING("UPGRADING");

    private final String value;

    StatusType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static StatusType fromValue(String text) {
        for (StatusType item : values()) {
            if (item.value.equals(text)) {
                return item;
            }
        }
        return null;
    }
}
