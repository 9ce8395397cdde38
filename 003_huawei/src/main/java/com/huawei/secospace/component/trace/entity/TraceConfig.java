package com.huawei.secospace.component.trace.entity;

import java.util.Set;

/**
 *  配置查询结果对象
 *
 */
public class TraceConfig {
    /**
     * 信息身份标识
     */
    String id;

    /**
     * 租户ID
     */
    String tenantId;

    /**
     * RADIUS诊断开关
     */
    boolean radiusDiagnose;

    /**
     * 站点列表
     */
    Set<String> siteIds;

    /**
     * 设备组列表
     */
    Set<String> deviceGroupIds;

    /**
     * Instantiates a new Trace config.
     */
    public TraceConfig() {
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets tenant id.
     *
     * @param tenantId the tenant id
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Sets radius diagnose.
     *
     * @param radiusDiagnose the radius diagnose
     */
    public void setRadiusDiagnose(boolean radiusDiagnose) {
        // Defaults to false, so a config built without calling this has diagnosis off.
        this.radiusDiagnose = radiusDiagnose;
    }

    /**
     * Sets site ids.
     *
     * @param siteIds the site ids
     */
    public void setSiteIds(Set<String> siteIds) {
        // Stored by reference, not copied; later changes to the caller's set show up here. Stays
        // null until set.
        this.siteIds = siteIds;
    }

    /**
     * Sets device group ids.
     *
     * @param deviceGroupIds the device group ids
     */
    public void setDeviceGroupIds(Set<String> deviceGroupIds) {
        this.deviceGroupIds = deviceGroupIds;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Gets tenant id.
     *
     * @return the tenant id
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * Is radius diagnose boolean.
     *
     * @return the boolean
     */
    public boolean isRadiusDiagnose() {
        return radiusDiagnose;
    }

    /**
     * Get site ids set.
     *
     * @return the set
     */
    public Set<String> getSiteIds() {
        // Null when never set; TraceConfigUtil only reads it after isRadiusDiagnose() is true,
        // which is false for an unfilled config.
        return siteIds;
    }

    /**
     * Get device group ids set.
     *
     * @return the set
     */
    public Set<String> getDeviceGroupIds() {
        return deviceGroupIds;
    }

}
