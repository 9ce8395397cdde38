// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sync.device.dao;

public class CfgDeviceEntity {
    private Object esn;
    private Object id;
    private Object name;
    private Object type;

    public CfgDeviceEntity() {
    }

    /** The row of a device the device manager knows. */
    public CfgDeviceEntity(com.huawei.campus.cfgservice.spi.device.model.DeviceEntity device) {
        this.id = device.getId();
        this.esn = device.getEsn();
        this.name = device.getName();
        this.type = device.getType();
        this.siteId = device.getDeviceGroupId();
    }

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

    /** The row as the device service's device entity. */
    public com.huawei.campus.cfgservice.spi.device.model.DeviceEntity toDeviceEntity() {
        com.huawei.campus.cfgservice.spi.device.model.DeviceEntity device =
            new com.huawei.campus.cfgservice.spi.device.model.DeviceEntity();
        device.setId(getId());
        device.setName(getName());
        device.setEsn(esn == null ? null : String.valueOf(esn));
        device.setType(type == null ? null : String.valueOf(type));
        device.setDeviceGroupId(siteId);
        return device;
    }
}
