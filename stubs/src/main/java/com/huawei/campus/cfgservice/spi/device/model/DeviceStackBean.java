// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.model;

/**
 * A device as the stack service lists it: a stack or a single device.
 */
public class DeviceStackBean {
    private String id;

    private String name;

    private String esn;

    private String type;

    private String stackId;

    private java.util.List<StackMemBean> stackMembers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStackId() {
        return stackId;
    }

    public void setStackId(String stackId) {
        this.stackId = stackId;
    }
    private String deviceGroupId;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    private String tenantId;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    private String series;

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    private String softwareVersion;

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    private com.huawei.campus.networkresource.client.model.GetDeviceStackDetail.ManageTypeEnum deviceStackType;

    public com.huawei.campus.networkresource.client.model.GetDeviceStackDetail.ManageTypeEnum getDeviceStackType() {
        return deviceStackType;
    }

    public void setDeviceStackType(com.huawei.campus.networkresource.client.model.GetDeviceStackDetail.ManageTypeEnum deviceStackType) {
        this.deviceStackType = deviceStackType;
    }

    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public java.util.List<StackMemBean> getStackMembers() {
        return stackMembers;
    }

    public void setStackMembers(java.util.List<StackMemBean> stackMembers) {
        this.stackMembers = stackMembers;
    }
}
