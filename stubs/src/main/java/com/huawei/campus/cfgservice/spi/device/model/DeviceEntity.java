// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.model;

import java.util.List;

public class DeviceEntity {

    private Object deviceGroupType;
    private Object deviceGrpType;
    private Object deviceIp;
    private Object hardwareVersion;
    private Long latestOnlineTime;
    private Integer manageMode;
    private Object modeChangeTime;
    private Object patchVersion;
    private Long registerTime;
    private List<String> tagId;
    private Object upstreamInterfaces;

    private String id;

    private String name;

    private String type;

    private String esn;

    private String tenantId;

    private String deviceGroupId;

    private String apType;

    private String role;

    private String model;

    private Integer status;

    private String siteId;

    private String manageIp;

    private String logicLinkId;

    private String softwareVersion;

    private String version;

    private String seriesType;

    private String subType;

    private List<String> deviceRole;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getApType() {
        return apType;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getManageIp() {
        return manageIp;
    }

    public void setManageIp(String manageIp) {
        this.manageIp = manageIp;
    }

    public String getLogicLinkId() {
        return logicLinkId;
    }

    public void setLogicLinkId(String logicLinkId) {
        this.logicLinkId = logicLinkId;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public List<String> getDeviceRole() {
        return deviceRole;
    }

    public void setDeviceRole(List<String> deviceRole) {
        this.deviceRole = deviceRole;
    }

    public Long getRegisterTime() {
        return registerTime;
    }

    public Long getLatestOnlineTime() {
        return latestOnlineTime;
    }

    @SuppressWarnings("unchecked")
    public <R> R getModeChangeTime() {
        return (R) modeChangeTime;
    }

    public Integer getManageMode() {
        return manageMode;
    }

    public void setManageMode(Integer manageMode) {
        this.manageMode = manageMode;
    }

    public List<String> getTagId() {
        return tagId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDeviceGroupType() {
        return (R) deviceGroupType;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDeviceGrpType() {
        return (R) deviceGrpType;
    }

    @SuppressWarnings("unchecked")
    public <R> R getHardwareVersion() {
        return (R) hardwareVersion;
    }

    @SuppressWarnings("unchecked")
    public <R> R getPatchVersion() {
        return (R) patchVersion;
    }

    @SuppressWarnings("unchecked")
    public List<String> getUpstreamInterfaces() {
        return (List<String>) upstreamInterfaces;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDeviceIp() {
        return (R) deviceIp;
    }


    public void setHardwareVersion(Object hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setPatchVersion(Object patchVersion) {
        this.patchVersion = patchVersion;
    }

    public void setTagId(List<String> tagId) {
        this.tagId = tagId;
    }

    public void setUpstreamInterfaces(Object upstreamInterfaces) {
        this.upstreamInterfaces = upstreamInterfaces;
    }

    public void setDeviceIp(Object deviceIp) {
        this.deviceIp = deviceIp;
    }
}
