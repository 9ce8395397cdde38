// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.entity.basecfg;

public class ConfigAclNumberDeviceEntity {
    private Object deviceId;
    private String id;
    private String identify;
    private Object siteId;
    private Object tenantId;


    public void setId(String id) {
        this.id = id;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setDeviceId(Object deviceId) {
        this.deviceId = deviceId;
    }

    public void setSiteId(Object siteId) {
        this.siteId = siteId;
    }

    public void setTenantId(Object tenantId) {
        this.tenantId = tenantId;
    }
}
