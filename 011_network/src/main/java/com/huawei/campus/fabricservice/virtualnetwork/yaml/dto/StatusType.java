package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

/**
 * The order is the one the status collectors count on: a delete status lies as far from its deploy status as
 * DELETING from DEPLOYING, and each status in progress lies two places after the final one it turns into.
 */
public enum StatusType {
    DEPLOYED("DEPLOYED"),
    DEPLOY_FAILED("DEPLOY_FAILED"),
    DEPLOYING("DEPLOYING"),
    DELETED("DELETED"),
    DELETE_FAILED("DELETE_FAILED"),
    DELETING("DELETING"),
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
