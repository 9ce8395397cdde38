// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sync.device.dao;

public class CfgDeviceEntity {
    private Object esn;
    private Object id;
    private Object name;
    private Object type;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public <R> R getEsn() {
        return (R) esn;
    }

    @SuppressWarnings("unchecked")
    public <R> R getType() {
        return (R) type;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    private String siteId;

    public String getSiteId() {
        return siteId;
    }
}
