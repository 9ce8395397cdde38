// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.model;

public class CommonTaskParam {
    private String deviceId;
    private String expand;
    private String messageId;


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }
}
