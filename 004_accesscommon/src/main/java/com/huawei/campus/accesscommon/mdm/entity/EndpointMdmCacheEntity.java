/*
 * Cached copy of an endpoint MDM record, registered under a fixed cache name through the
 * CacheEntity annotation. Its fields mirror the database entity. fromEndpointMDMDbEntity builds a
 * new instance by handing it and a database entity to a property-copy utility, so properties with
 * matching names decide which values carry over. Tenant, MAC and MDM server id are marked as key
 * fields.
 */
package com.huawei.campus.accesscommon.mdm.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.campus.core.utils.bean.BeanUtil;

/**
 * 终端MDM缓存实体
 */
@CacheEntity(cacheName = EndpointMdmCacheEntity.CACHE_NAME)
public class EndpointMdmCacheEntity implements ICacheEntity {
    /**
     * The same constant names the cache in the annotation above and in the lookup by
     * EndpointMdmMgrResServiceImpl, so changing it affects both.
     */
    public static final String CACHE_NAME = "ac_campus_endpointmgr_mdm";

    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * The cache helper's load parses keys in the order tenantId, mac, mdmServerId, so these three
     * key fields are the values that pick out one entry.
     */
    @CacheKeyField private String tenantId;

    @CacheKeyField private String mac;

    @CacheKeyField private String mdmServerId;

    /**
     * A primitive long holds 0 when no value is copied, while the Integer fields below stay null.
     */
    private long mdmUpdateTime;

    private Integer registeredOnMdm;

    private Integer checkStatOnMdm;

    private Integer dataCrytoOnMdm;

    private Integer pinLockStatOnMdm;

    private Integer jailBreakOnMdm;

    /**
     * A primitive boolean holds false when no value is copied.
     */
    private boolean mdmScheduleEnable;

    private String scEsn;

    /**
     * fromEndpointMDMDbEntity()
     *
     * @param dbEntity 数据库实体
     * @return EndpointMdmCacheEntity，dbEntity为null时返回null
     */
    public static EndpointMdmCacheEntity fromEndpointMDMDbEntity(EndpointMdmDbEntity dbEntity) {
        // Returning null for null input lets load and convertToCache pass a missing row straight
        // through without their own check.
        if (null == dbEntity) {
            return null;
        }

        EndpointMdmCacheEntity cacheEntity = new EndpointMdmCacheEntity();
        // The new cache instance is passed first and the database entity second. Only properties
        // with matching names on both classes are filled.
        BeanUtil.copyProperties(cacheEntity, dbEntity);
        return cacheEntity;
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMac() {
        return mac;
    }

    public String getMdmServerId() {
        return mdmServerId;
    }

    public long getMdmUpdateTime() {
        return mdmUpdateTime;
    }

    public Integer getRegisteredOnMdm() {
        return registeredOnMdm;
    }

    public Integer getCheckStatOnMdm() {
        return checkStatOnMdm;
    }

    public Integer getDataCrytoOnMdm() {
        return dataCrytoOnMdm;
    }

    public Integer getPinLockStatOnMdm() {
        return pinLockStatOnMdm;
    }

    public Integer getJailBreakOnMdm() {
        return jailBreakOnMdm;
    }

    public boolean isMdmScheduleEnable() {
        return mdmScheduleEnable;
    }

    public String getScEsn() {
        return scEsn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMdmServerId(String mdmServerId) {
        this.mdmServerId = mdmServerId;
    }

    public void setMdmUpdateTime(long mdmUpdateTime) {
        this.mdmUpdateTime = mdmUpdateTime;
    }

    public void setRegisteredOnMdm(Integer registeredOnMdm) {
        this.registeredOnMdm = registeredOnMdm;
    }

    public void setCheckStatOnMdm(Integer checkStatOnMdm) {
        this.checkStatOnMdm = checkStatOnMdm;
    }

    public void setDataCrytoOnMdm(Integer dataCrytoOnMdm) {
        this.dataCrytoOnMdm = dataCrytoOnMdm;
    }

    public void setPinLockStatOnMdm(Integer pinLockStatOnMdm) {
        this.pinLockStatOnMdm = pinLockStatOnMdm;
    }

    public void setJailBreakOnMdm(Integer jailBreakOnMdm) {
        this.jailBreakOnMdm = jailBreakOnMdm;
    }

    public void setMdmScheduleEnable(boolean mdmScheduleEnable) {
        this.mdmScheduleEnable = mdmScheduleEnable;
    }

    public void setScEsn(String scEsn) {
        this.scEsn = scEsn;
    }
}
