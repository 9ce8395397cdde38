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

    private Object itemId;

    private String updateTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(Object itemId) {
        this.itemId = itemId;
    }

    public Object getItemId() {
        return itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
