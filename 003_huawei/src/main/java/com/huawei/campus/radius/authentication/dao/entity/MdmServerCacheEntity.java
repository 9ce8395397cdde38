/*
 * Cache entity held in the cache named by CACHE_NAME, one per MDM server id, carrying its tenant
 * and a timestamp as plain values.
 */
package com.huawei.campus.radius.authentication.dao.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

import javax.persistence.Id;

/**
 * mdmserver entity
 */
@CacheEntity(cacheName = MdmServerCacheEntity.CACHE_NAME)
public class MdmServerCacheEntity implements ICacheEntity {
    /**
     * ac_campus_mdm_server
     */
    public static final String CACHE_NAME = "ac_campus_mdm_server";

    private static final long serialVersionUID = 3068237069129674389L;

    /**
     * The server id is both the cache key and the identifier, so entries with the same id replace
     * one another.
     */
    @CacheKeyField
    @Id
    private String mdmServerId;

    private String tenantId;


    private long timestamps;

    public String getMdmServerId() {
        return mdmServerId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public void setMdmServerId(String mdmServerId) {
        this.mdmServerId = mdmServerId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }
}
