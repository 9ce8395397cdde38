// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sa.inner.api.client.model;

public class SaListInputParam {
    private String deviceGroupId;
    private String tenantId;
    private String type;


    public void setDeviceGroupId(String arg0) {
        this.deviceGroupId = arg0;
    }

    public void setTenantId(String arg0) {
        this.tenantId = arg0;
    }

    public void setType(String arg0) {
        this.type = arg0;
    }

    public String getType() {
        return type;
    }
}
