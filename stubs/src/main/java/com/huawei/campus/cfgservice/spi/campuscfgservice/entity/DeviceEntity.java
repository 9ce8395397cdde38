// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.campuscfgservice.entity;

/** A device as the config service's device table holds it. */
public class DeviceEntity {
    private String id;
    private String siteId;
    private Integer status;
    private String apType;
    private String type;
    private String deviceGrpType;
    private String tenantId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getApType() {
        return apType;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceGrpType() {
        return deviceGrpType;
    }

    public void setDeviceGrpType(String deviceGrpType) {
        this.deviceGrpType = deviceGrpType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    private String name;

    private String esn;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }
}
