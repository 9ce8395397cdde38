// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.model;

public class DeviceStackInfoBean {
    private Object deviceGroupId;
    private Object esn;
    private Object id;
    private Object manageType;
    private Object model;
    private Object tenantId;


    @SuppressWarnings("unchecked")
    public <R> R getEsn() {
        return (R) esn;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getModel() {
        return (R) model;
    }

    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDeviceGroupId() {
        return (R) deviceGroupId;
    }

    public com.huawei.campus.networkresource.client.model.DeviceDetails.ManageTypeEnum getManageType() {
        return (com.huawei.campus.networkresource.client.model.DeviceDetails.ManageTypeEnum) manageType;
    }

    public void setManageType(com.huawei.campus.networkresource.client.model.DeviceDetails.ManageTypeEnum manageType) {
        this.manageType = manageType;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String name;

    private Integer status;

    private String logicLinkId;

    private String stackId;

    public String getStackId() {
        return stackId;
    }

    public void setStackId(String stackId) {
        this.stackId = stackId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getLogicLinkId() {
        return logicLinkId;
    }

    public void setLogicLinkId(String logicLinkId) {
        this.logicLinkId = logicLinkId;
    }
}
