// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.entity.basecfg;

public class ConfigAclNumberDeviceEntity {
    private Object deviceId;
    private String id;
    private String identify;
    private Object siteId;
    private Object tenantId;


    public void setId(String arg0) {
        this.id = arg0;
    }

    public void setIdentify(String arg0) {
        this.identify = arg0;
    }

    public void setDeviceId(Object arg0) {
        this.deviceId = arg0;
    }

    public void setSiteId(Object arg0) {
        this.siteId = arg0;
    }

    public void setTenantId(Object arg0) {
        this.tenantId = arg0;
    }
}
