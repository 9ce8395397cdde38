// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.model;

public class CommonTaskParam {
    private String deviceId;
    private String expand;
    private String messageId;


    public void setDeviceId(String arg0) {
        this.deviceId = arg0;
    }

    public void setMessageId(String arg0) {
        this.messageId = arg0;
    }

    public void setExpand(String arg0) {
        this.expand = arg0;
    }
}
