/*
 * Cache entity held in the cache named by CACHE_NAME, one per device MAC. It records the device's
 * tenant, the MDM server handling it, a timestamp and a query counter, all as plain values with no
 * logic of their own.
 */
package com.huawei.campus.radius.authentication.dao.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

import javax.persistence.Id;

/**
 * mdmdevice status entity
 */
@CacheEntity(cacheName = MdmDeviceStatusCacheEntity.CACHE_NAME)
public class MdmDeviceStatusCacheEntity implements ICacheEntity {
    /**
     * ac_campus_mdm_device_status
     */
    public static final String CACHE_NAME = "ac_campus_mdm_device_status";

    private static final long serialVersionUID = 3068237069129674389L;

    /**
     * The MAC is both the cache key and the identifier, so one entry exists per MAC and a second
     * put with the same MAC replaces it.
     */
    @CacheKeyField
    @Id
    private String mac;

    private String tenantId;

    private String mdmServerId;

    private long timestamps;

    /**
     * Stored as set; nothing in this class increments or limits it.
     */
    private int mdmQueryTimes;

    public String getMac() {
        return mac;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMdmServerId() {
        return mdmServerId;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public int getMdmQueryTimes() {
        return mdmQueryTimes;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMdmServerId(String mdmServerId) {
        this.mdmServerId = mdmServerId;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }

    public void setMdmQueryTimes(int mdmQueryTimes) {
        this.mdmQueryTimes = mdmQueryTimes;
    }
}
