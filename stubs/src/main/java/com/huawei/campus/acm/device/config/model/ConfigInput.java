// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.device.config.model;

public class ConfigInput {
    private Object adapterParams;
    private String config;
    private String deviceId;
    private Object messageId;
    private String policyIdentifier;


    public void setConfig(String config) {
        this.config = config;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPolicyIdentifier(String policyIdentifier) {
        this.policyIdentifier = policyIdentifier;
    }

    public void setAdapterParams(Object adapterParams) {
        this.adapterParams = adapterParams;
    }

    @SuppressWarnings("unchecked")
    public <R> R getMessageId() {
        return (R) messageId;
    }

    public String getConfig() {
        return config;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPolicyIdentifier() {
        return policyIdentifier;
    }

    public Object getAdapterParams() {
        return adapterParams;
    }
}
