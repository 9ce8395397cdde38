// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.model.defaultinterface;

public class DefaultInterfaceConfigsDto {
    private Object ifName;


    public DefaultInterfaceConfigsDto cloneDto() {
        return null;
    }

    public String getIfName() {
        return (String) ifName;
    }

    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIfName(String arg0) {
        this.ifName = arg0;
    }
}
