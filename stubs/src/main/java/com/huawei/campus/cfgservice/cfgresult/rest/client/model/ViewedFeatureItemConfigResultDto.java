// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.cfgresult.rest.client.model;

public class ViewedFeatureItemConfigResultDto {
    private Object itemID;
    private Integer operation;
    private Integer state;
    private String id;
    private String name;
    private String messageId;
    private String updateTime;


    public Integer getState() {
        return state;
    }

    public Integer getOperation() {
        return operation;
    }

    public String getItemID() {
        return (String) itemID;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
