/*
 * Holds the fabric-wide state that service steps pass between them: identity (id, name, tenant, AS
 * number, fabric type), Layer 2 isolation flags, the sites and devices a change works on,
 * suppression settings, and the success and failure tallies that come back. Every member is a
 * plain field with a getter and a setter, and nothing is checked or derived, so callers may fill
 * and read fields in any order. List fields are stored and returned by reference, so changing a
 * returned list changes this object's state as well.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteNodeDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.SuppressionDto;

import java.util.List;

/**
 * Fabric公共信息
 *
 */
public class FabricCommonInfo {
    private String id;
    private String name;
    private String tenantId;
    /**
     * Boxed Long, so it reads as null until set; unboxing it into a long before a value is set
     * throws NullPointerException.
     */
    private Long asNumber;
    private FabricType type;
    /**
     * New isolation flag. It stays null until set, unlike oldL2IsolateEnable below.
     */
    private Boolean l2IsolateEnable;
    /**
     * Starts as false rather than null, so on a fresh object getOldL2IsolateEnable returns false
     * while getL2IsolateEnable returns null; comparing the two needs a null check on the new
     * value.
     */
    private Boolean oldL2IsolateEnable = false;
    /**
     * Devices the change modifies. The success and fail lists further down hold the devices that
     * came out of that work.
     */
    private List<FabricDeviceDto> modifyDevices;
    private List<String> siteTypeList;
    private List<String> delDeviceList;
    private List<String> ignoreConfigStatus;
    private List<String> configList;
    private List<FabricSiteNodeDto> siteList;
    private Boolean siteSelectDefaultEnable;
    private SuppressionDto suppression;
    /**
     * Result counters are boxed Integers set by callers. They are not computed from the sizes of
     * successDevices or failDevices, so the two can disagree if only one of them is updated.
     */
    private Integer successNum;
    private List<FabricDeviceDto> successDevices;
    private Integer failNum;
    private List<FabricDeviceDto> failDevices;
    private Integer allSitesAddNum;
    private Integer allSitesTotalNum;

    /**
     * Leaves every field null except oldL2IsolateEnable, which starts as false.
     */
    public FabricCommonInfo() {
    }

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

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<FabricSiteNodeDto> getSiteList() {
        return siteList;
    }

    public void setSiteList(List<FabricSiteNodeDto> siteList) {
        // Keeps the caller's list itself, with no copy, so later changes to that list show through
        // getSiteList.
        this.siteList = siteList;
    }

    /**
     * Get as number
     *
     * @return as number
     */
    public Long getAsNumber() {
        return asNumber;
    }

    /**
     * Set as number
     *
     * @param asNumber as number
     */
    public void setAsNumber(Long asNumber) {
        this.asNumber = asNumber;
    }

    /**
     * Get success number
     *
     */
    public Integer getSuccessNum() {
        return successNum;
    }

    /**
     * Set success number
     *
     */
    public void setSuccessNum(Integer successNum) {
        this.successNum = successNum;
    }

    public SuppressionDto getSuppression() {
        return suppression;
    }

    public void setSuppression(SuppressionDto suppression) {
        // Stored as given; null means no suppression settings were supplied.
        this.suppression = suppression;
    }

    public Boolean getSiteSelectDefaultEnable() {
        return siteSelectDefaultEnable;
    }

    public void setSiteSelectDefaultEnable(Boolean siteSelectDefaultEnable) {
        this.siteSelectDefaultEnable = siteSelectDefaultEnable;
    }

    public List<FabricDeviceDto> getFailDevices() {
        return failDevices;
    }

    public void setFailDevices(List<FabricDeviceDto> failDevices) {
        this.failDevices = failDevices;
    }

    public List<String> getSiteTypeList() {
        return siteTypeList;
    }

    public void setSiteTypeList(List<String> siteTypeList) {
        this.siteTypeList = siteTypeList;
    }

    public Integer getFailNum() {
        return failNum;
    }

    public void setFailNum(Integer failNum) {
        this.failNum = failNum;
    }

    public Integer getAllSitesTotalNum() {
        return allSitesTotalNum;
    }

    public void setAllSitesTotalNum(Integer allSitesTotalNum) {
        this.allSitesTotalNum = allSitesTotalNum;
    }

    public Integer getAllSitesAddNum() {
        return allSitesAddNum;
    }

    public void setAllSitesAddNum(Integer allSitesAddNum) {
        this.allSitesAddNum = allSitesAddNum;
    }

    public List<String> getIgnoreConfigStatus() {
        return ignoreConfigStatus;
    }

    public void setIgnoreConfigStatus(List<String> ignoreConfigStatus) {
        this.ignoreConfigStatus = ignoreConfigStatus;
    }

    public List<String> getDelDeviceList() {
        return delDeviceList;
    }

    public void setDelDeviceList(List<String> delDeviceList) {
        this.delDeviceList = delDeviceList;
    }

    public List<FabricDeviceDto> getSuccessDevices() {
        return successDevices;
    }

    public void setSuccessDevices(List<FabricDeviceDto> successDevices) {
        this.successDevices = successDevices;
    }

    public List<FabricDeviceDto> getModifyDevices() {
        return modifyDevices;
    }

    public void setModifyDevices(List<FabricDeviceDto> modifyDevices) {
        // Same by-reference storage as the other list setters.
        this.modifyDevices = modifyDevices;
    }

    public FabricType getType() {
        return type;
    }

    public void setType(FabricType type) {
        this.type = type;
    }

    public List<String> getConfigList() {
        return configList;
    }

    public void setConfigList(List<String> configList) {
        this.configList = configList;
    }

    public Boolean getOldL2IsolateEnable() {
        return oldL2IsolateEnable;
    }

    public void setOldL2IsolateEnable(Boolean oldL2IsolateEnable) {
        this.oldL2IsolateEnable = oldL2IsolateEnable;
    }

    public Boolean getL2IsolateEnable() {
        return l2IsolateEnable;
    }

    public void setL2IsolateEnable(Boolean l2IsolateEnable) {
        this.l2IsolateEnable = l2IsolateEnable;
    }

    @Override
    public String toString() {
        // Lists print through their own toString. oldL2IsolateEnable, successDevices and
        // failDevices are left out of the output.
        return "FabricCommonInfo [id=" + id + ", name=" + name + ", tenantId=" + tenantId + ", asNumber=" + asNumber
                + ", type=" + type + ", l2IsolateEnable=" + l2IsolateEnable
                + ", siteList=" + siteList + ", successNum=" + successNum + ", suppression=" + suppression
                + ", siteSelectDefaultEnable=" + siteSelectDefaultEnable + ", siteTypeList=" + siteTypeList
                + ", failNum=" + failNum + ", allSitesAddNum=" + allSitesAddNum + ", allSitesTotalNum="
                + allSitesTotalNum + ", delDeviceList=" + delDeviceList + ", ignoreConfigStatus=" + ignoreConfigStatus
                + ", modifyDevices=" + modifyDevices + ", configList=" + configList + "] ";
    }
}
