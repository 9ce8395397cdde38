// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.device.config.model;

public class ConfigInput {
    private Object adapterParams;
    private String config;
    private String deviceId;
    private Object messageId;
    private String policyIdentifier;


    public void setConfig(String arg0) {
        this.config = arg0;
    }

    public void setDeviceId(String arg0) {
        this.deviceId = arg0;
    }

    public void setMessageId(String arg0) {
        this.messageId = arg0;
    }

    public void setPolicyIdentifier(String arg0) {
        this.policyIdentifier = arg0;
    }

    public void setAdapterParams(Object arg0) {
        this.adapterParams = arg0;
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
