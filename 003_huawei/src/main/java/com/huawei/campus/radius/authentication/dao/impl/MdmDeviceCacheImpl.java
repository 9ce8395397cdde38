/*
 * Singleton wrapper around the MDM device status cache from RadiusAuthenticationDaoUtil, keyed by
 * MAC. A null MAC never reaches the cache. get returns a new empty entity for it, and remove
 * ignores it. save skips and logs when either the cache or the entity is null.
 */
package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.radius.authentication.dao.api.MdmDeviceCacheApi;
import com.huawei.campus.radius.authentication.dao.entity.MdmDeviceStatusCacheEntity;
import com.huawei.campus.radius.authentication.dao.util.RadiusAuthenticationDaoUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * MdmDeviceCacheImpl.
 */
@Repository
public final class MdmDeviceCacheImpl implements MdmDeviceCacheApi {
    
    private static final Logger log = LoggerFactory.getLogger(MdmDeviceCacheImpl.class);
    
    /**
     * Eagerly created instance returned by getInstance; the constructor is private.
     */
    private static final MdmDeviceCacheImpl INSTANCE = new MdmDeviceCacheImpl();
    
    private MdmDeviceCacheImpl() {
        
    }
    
    @Override
    public ICache<String, MdmDeviceStatusCacheEntity> getMdmDeviceStatusCache() {
        return RadiusAuthenticationDaoUtil.getMdmDeviceStatusCache();
    }
    
    @Override
    public MdmDeviceStatusCacheEntity get(String mac) {
        // A null MAC returns a new empty entity rather than null; a non-null MAC returns whatever
        // the cache holds, which may be null.
        return (null == mac) ? new MdmDeviceStatusCacheEntity() : getMdmDeviceStatusCache().get(mac);
    }
    
    @Override
    public void save(MdmDeviceStatusCacheEntity mdmEntity) {
        if ((null == getMdmDeviceStatusCache()) || (null == mdmEntity)) {
            log.error("mdm cache save failed, please check cache configuration");
            return;
        }
        // The key is the entity's own MAC, so get finds the entry only with that same MAC string.
        getMdmDeviceStatusCache().putKv(mdmEntity.getMac(), mdmEntity);
    }
    
    @Override
    public void remove(String mac) {
        // A null MAC is ignored, so no remove call reaches the cache.
        if (null != mac) {
            getMdmDeviceStatusCache().remove(mac);
        }
    }
    
    /**
     * getInstance.
     *
     * @return MdmDeviceCacheImpl
     */
    public static MdmDeviceCacheImpl getInstance() {
        return INSTANCE;
    }
}
