/*
 * Keeps RadiusOnlineUserCacheEntity objects in the device-status map cache under the key
 * deviceGroupId + "#" + cacheKeyPart. get, save, remove and removeAll all rebuild that key from
 * the same two parts. save alone catches RedisAccessException and hands the failed put to
 * DeviceStatusCacheHelper. remove and putAll check that the cache exists before using it.
 */
package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.bsp.redis.RedisAccessException;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.radius.authentication.cache.entity.RadiusOnlineUserCacheEntity;
import com.huawei.campus.radius.authentication.dao.api.DeviceStatusDaoCacheApi;
import com.huawei.campus.radius.authentication.dao.cachehelper.DeviceStatusCacheHelper;
import com.huawei.campus.radius.authentication.dao.util.RadiusAuthenticationDaoUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * DeviceStatusDaoCacheImpl.
 */
@Repository
public class DeviceStatusDaoCacheImpl implements DeviceStatusDaoCacheApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceStatusDaoCacheImpl.class);

    /**
     * The char constant and the "#" literal used in save and removeAll give the same key; group G1
     * and key part P give "G1#P".
     */
    private static final char POUND = '#';

    @Override
    public RadiusOnlineUserCacheEntity get(String deviceGroupId, String cacheKeyPart) {
        return RadiusAuthenticationDaoUtil.getRadiusDeviceStusMapCache().get(deviceGroupId + POUND + cacheKeyPart);
    }

    @Override
    public void save(RadiusOnlineUserCacheEntity raidusOnlineCacheEntity) {
        try {
            RadiusAuthenticationDaoUtil.getRadiusDeviceStusMapCache()
                    .putKv(raidusOnlineCacheEntity.getDeviceGroupId() + "#" + raidusOnlineCacheEntity.getCacheKeyPart(),
                            raidusOnlineCacheEntity);
        } catch (RedisAccessException e) {
            // The MAC is anonymized before it is logged.
            LOGGER.error("radius auth cache is down,put it into db. userMac is {} deviceGroupId is {} ",
                    CommonStrUtil.anonymousStr(raidusOnlineCacheEntity.getMac()),
                    raidusOnlineCacheEntity.getDeviceGroupId());
            // Passes the PUT operation type with the same key and entity to
            // DeviceStatusCacheHelper instead of propagating the exception.
            DeviceStatusCacheHelper.getInstance().handleException(CacheOperType.PUT,
                    raidusOnlineCacheEntity.getDeviceGroupId() + "#" + raidusOnlineCacheEntity.getCacheKeyPart(),
                    raidusOnlineCacheEntity);
        }
    }

    @Override
    public void removeAll(List<RadiusOnlineUserCacheEntity> raidusOnlineCacheList) {
        // A null or empty list returns without touching the cache.
        if (CollectionUtil.isCollectionEmpty(raidusOnlineCacheList)) {
            return;
        }

        Set<String> cacheKeySet = new HashSet<>();
        for (RadiusOnlineUserCacheEntity raidusOnlineCacheEntity : raidusOnlineCacheList) {
            // Null entries are skipped, and duplicate keys collapse into one in the set.
            if (null != raidusOnlineCacheEntity) {
                cacheKeySet.add(raidusOnlineCacheEntity.getDeviceGroupId() + "#" + raidusOnlineCacheEntity
                        .getCacheKeyPart());
            }
        }
        RadiusAuthenticationDaoUtil.getRadiusDeviceStusMapCache().removeAll(cacheKeySet);
    }

    @Override
    public void remove(String deviceGroupId, String cacheKeyPart) {
        if (null == RadiusAuthenticationDaoUtil.getRadiusDeviceStusMapCache()) {
            LOGGER.error("RadiusDeviceStus cache deletion failed, please check cache configuration");
            return;
        }
        RadiusAuthenticationDaoUtil.getRadiusDeviceStusMapCache().remove(deviceGroupId + POUND + cacheKeyPart);
    }

    @Override
    public List<RadiusOnlineUserCacheEntity> getAll() {
        return RadiusAuthenticationDaoUtil.getRadiusDeviceStusMapCache().getAllByFilter();
    }

    @Override
    public void putAll(Map<String, RadiusOnlineUserCacheEntity> sessionMap) {
        if (null == RadiusAuthenticationDaoUtil.getRadiusDeviceStusMapCache()) {
            LOGGER.error("RadiusDeviceStus cache deletion failed, please check cache configuration");
            return;
        }
        // The map's keys are stored as given, so callers must build them in the group#part form
        // for get and remove to find them.
        RadiusAuthenticationDaoUtil.getRadiusDeviceStusMapCache().putAll(sessionMap);
    }
}
