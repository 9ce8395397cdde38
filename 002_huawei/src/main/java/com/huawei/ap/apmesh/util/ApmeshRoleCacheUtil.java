/*
 * Hands out the shared cache of AP mesh role entries keyed by string, looked up by a fixed name
 * from the cache service. Callers get null, with an error logged, when either the cache service or
 * the named cache is unavailable.
 */
package com.huawei.ap.apmesh.util;

import com.huawei.ap.apmesh.entity.ApmeshRoleCacheEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ap mesh 角色 cache util
 */
public final class ApmeshRoleCacheUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApmeshRoleCacheUtil.class);

    private ApmeshRoleCacheUtil() {
    }

    /**
     * 获取ApmeshRoleCacheService，用来读写ap角色
     *
     * @return ICache<String, ApmeshRoleCacheEntity> a cache instance
     */
    public static ICache<String, ApmeshRoleCacheEntity> getApmeshRoleCacheService() {
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (null == cacheService) {
            LOGGER.error("[ApmeshRoleCacheUtil] cacheService is null!");
            return null;
        }
        // The cache name is fixed, so every caller reads and writes the same role cache.
        ICache<String, ApmeshRoleCacheEntity> apmeshRoleCacheService = cacheService
                .getCache("ac_campus_netcfg_apmesh_role");
        if (null == apmeshRoleCacheService) {
            LOGGER.error("can not get cache ac_campus_netcfg_apmesh_role!");
        }
        return apmeshRoleCacheService;
    }
}
