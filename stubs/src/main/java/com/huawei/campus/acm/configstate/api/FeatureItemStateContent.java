// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.api;

public class FeatureItemStateContent {
    private Object id;
    private Object messageId;
    private Object name;
    private int operation;
    private int state;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    public int getOperation() {
        return operation;
    }

    public int getState() {
        return state;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public <R> R getMessageId() {
        return (R) messageId;
    }
}
