// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.cfgframework.networkresource.client.model;

import java.util.List;

public class DeviceBean {
    private Object deviceGroupId;
    private Object deviceGroupType;
    private List<DeviceBean.DeviceRoleEnum> deviceRole;
    private Object esn;
    private Object logicLinkId;
    private boolean manageMode;
    private Object manageType;
    private Object modeChangeTime;
    private Object name;
    private Object subType;
    private Object tenantId;
    private String id;

    public DeviceBean() {
    }

    /** The device that the device manager holds, as the device cache answers it. */
    public DeviceBean(com.huawei.campus.cfgservice.spi.device.model.DeviceEntity device) {
        this.id = device.getId();
        this.name = device.getName();
        this.esn = device.getEsn();
        this.tenantId = device.getTenantId();
        this.deviceGroupId = device.getDeviceGroupId();
        this.deviceGroupType = device.getDeviceGroupType();
        this.logicLinkId = device.getLogicLinkId();
        this.modeChangeTime = device.getModeChangeTime();
        this.subType = device.getSubType();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    @SuppressWarnings("unchecked")
    public <R> R getLogicLinkId() {
        return (R) logicLinkId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getModeChangeTime() {
        return (R) modeChangeTime;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSubType() {
        return (R) subType;
    }

    public Object getManageType() {
        return manageType;
    }

    @SuppressWarnings("unchecked")
    public String getDeviceGroupId() {
        return (String) deviceGroupId;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public <R> R getEsn() {
        return (R) esn;
    }

    public boolean getManageMode() {
        return manageMode;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDeviceGroupType() {
        return (R) deviceGroupType;
    }

    public static class DeviceRoleEnum {
    }

    public List<DeviceBean.DeviceRoleEnum> getDeviceRole() {
        return deviceRole;
    }

    public static final String ManageTypeEnum = "ManageTypeEnum";
}
