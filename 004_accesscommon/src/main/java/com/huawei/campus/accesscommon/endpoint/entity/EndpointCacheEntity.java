/*
 * Cache record for one endpoint, stored under the cache name ac_campus_endpointmgr_endpoint and
 * keyed by its two @CacheKeyField fields, mac and tenantId. Unlike EndPointEntity, it holds the
 * classification as separate ids for device type, vendor, model, three OS layers and a
 * self-defined group. getGroupIds folds the non-empty ones into one set. The remaining fields hold
 * block, approval, expiry, source, registration, identification and credibility values behind
 * plain accessors that callers must fill.
 */
package com.huawei.campus.accesscommon.endpoint.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.enterprise.naas.rdbms.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 终端缓存数据
 *
 */
@CacheEntity(cacheName = "ac_campus_endpointmgr_endpoint")
public class EndpointCacheEntity implements ICacheEntity {
    /**
     * 缓存名称
     */
    public static final String CACHE_NAME = "ac_campus_endpointmgr_endpoint";

    /**
     * Fixed serialization version id for cached values; it must change only if older serialized
     * values are meant to become unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * mac
     */
    @CacheKeyField
    private String mac;

    /**
     * 租户id
     */
    @CacheKeyField
    private String tenantId;

    /**
     * 终端id
     */
    private String id;

    /**
     * 设备类型id
     */
    private String deviceTypeId;

    /**
     * 供应商id
     */
    private String vendorId;

    /**
     * 设备型号id
     */
    private String deviceModelId;

    /**
     * 操作系统第一层id
     */
    private String osFirstLayerId;

    /**
     * The second OS layer id. Like the first and third, it is an independent field that
     * getGroupIds adds when non-empty.
     */
    private String osSecondLayerId;

    /**
     * The third OS layer id. No code here checks that the three OS layer ids form a consistent
     * chain.
     */
    private String osThirdLayerId;

    /**
     * 自定义分组id
     */
    private String selfDefineGroupId;

    /**
     * 修改标记
     */
    private boolean modifyFlag;

    /**
     * 最后识别时间
     */
    private long lastIdentifyTime;

    /**
     * 是否阻断
     */
    private boolean blocked;

    /**
     * 是否已审批
     */
    private int approved;

    /**
     * 过期时间
     */
    private long expirationDate;

    //终端来源
    private int source;

    /**
     * 是否已注册
     */
    private boolean registered;

    /**
     * 是否已识别
     */
    private boolean identified;

    /**
     * 终端可信度
     */
    private int credibility;

    /**
     * Gathers up to seven ids into a new set: the device type, vendor, model, three OS layer and
     * self-defined group fields. Values that StringUtil.isNotEmpty rejects are skipped, and equal
     * ids count once, so three fields holding the same id yield a single entry. With none set, the
     * result is an empty set rather than null.
     */
    public Set<String> getGroupIds() {
        Set<String> groupIds = new HashSet<>();
        addGroupIdToSet(groupIds, this.deviceTypeId);
        addGroupIdToSet(groupIds, this.vendorId);
        addGroupIdToSet(groupIds, this.deviceModelId);
        addGroupIdToSet(groupIds, this.osFirstLayerId);
        addGroupIdToSet(groupIds, this.osSecondLayerId);
        addGroupIdToSet(groupIds, this.osThirdLayerId);
        addGroupIdToSet(groupIds, this.selfDefineGroupId);
        return groupIds;
    }

    /**
     * Uses the StringUtil imported from the rdbms util package, not the one EndPointEntity
     * imports, though both are called as isNotEmpty.
     */
    private void addGroupIdToSet(Set<String> groupIds, String groupId) {
        if (StringUtil.isNotEmpty(groupId)) {
            groupIds.add(groupId);
        }
    }

    @Override
    public String toString() {
        // Prints the id, the tenant and the seven group ids only. mac, the flags, the times and
        // credibility are not shown.
        return "EndpointCacheEntity{" + "id='" + id + '\'' + ", tenantId='" + tenantId + '\'' + ", deviceTypeId='"
            + deviceTypeId + '\'' + ", vendorId='" + vendorId + '\'' + ", deviceModelId='" + deviceModelId + '\''
            + ", osFirstLayerId='" + osFirstLayerId + '\'' + ", osSecondLayerId='" + osSecondLayerId + '\''
            + ", osThirdLayerId='" + osThirdLayerId + '\'' + ", selfDefineGroupId='" + selfDefineGroupId + '\'' + '}';
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setDeviceModelId(String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public void setOsFirstLayerId(String osFirstLayerId) {
        this.osFirstLayerId = osFirstLayerId;
    }

    public void setOsSecondLayerId(String osSecondLayerId) {
        this.osSecondLayerId = osSecondLayerId;
    }

    public void setOsThirdLayerId(String osThirdLayerId) {
        this.osThirdLayerId = osThirdLayerId;
    }

    public void setSelfDefineGroupId(String selfDefineGroupId) {
        this.selfDefineGroupId = selfDefineGroupId;
    }

    public void setModifyFlag(boolean modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public void setLastIdentifyTime(long lastIdentifyTime) {
        this.lastIdentifyTime = lastIdentifyTime;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * A raw int like EndPointEntity.approved. Nothing in this class compares it with an approval
     * code.
     */
    public void setApproved(int approved) {
        this.approved = approved;
    }

    /**
     * Copied as a raw long. Unlike EndPointEntity.isExpired, this class has no check against the
     * clock.
     */
    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setIdentified(boolean identified) {
        this.identified = identified;
    }

    public void setCredibility(int credibility) {
        this.credibility = credibility;
    }

    public String getMac() {
        return mac;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getId() {
        return id;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }

    public String getOsFirstLayerId() {
        return osFirstLayerId;
    }

    public String getOsSecondLayerId() {
        return osSecondLayerId;
    }

    public String getOsThirdLayerId() {
        return osThirdLayerId;
    }

    public String getSelfDefineGroupId() {
        return selfDefineGroupId;
    }

    public boolean isModifyFlag() {
        return modifyFlag;
    }

    public long getLastIdentifyTime() {
        return lastIdentifyTime;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public int getApproved() {
        return approved;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public int getSource() {
        return source;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isIdentified() {
        return identified;
    }

    public int getCredibility() {
        return credibility;
    }
}
