/*
 * Looks up the shared cache of change-group distribution records by its fixed name, through the
 * cache service manager. When the cache service or the named cache is missing, it logs an error
 * and returns null, so callers must check the result.
 */
package com.huawei.ap.apssid.util;

import com.huawei.ap.apssid.model.ChangeGroupDistributeApCacheEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分发记录缓存工具类
 */
public final class ApssidCacheUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApssidCacheUtil.class);

    private ApssidCacheUtil() {
    }

    /**
     * 获取分发记录的cache
     *
     * @return ICache分发记录
     */
    public static ICache<String, ChangeGroupDistributeApCacheEntity> getDistributeApCacheService() {
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (null == cacheService) {
            LOGGER.error("[ApssidCacheUtil] cacheService is null!");
            return null;
        }
        ICache<String, ChangeGroupDistributeApCacheEntity> cache = cacheService.getCache(
                "ac_campus_changegroup_distribute_ap");
        // The null cache is still returned, and this log line is the only sign of the failure.
        if (null == cache) {
            LOGGER.error("can not get cache ac_campus_changegroup_distribute_ap!");
        }
        return cache;
    }
}
