// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class IncrementConfigCompletedModel {
    private Object deviceId;


    @SuppressWarnings("unchecked")
    public String getDeviceId() {
        return (String) deviceId;
    }

    private String messageId;

    private String businessId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
