/*
 * Looks up a named cache through the service that CacheServiceMgr exposes. It logs an error and
 * returns null when that service is unavailable, so callers must handle a null cache.
 */
package com.huawei.campus.accesscommon.cbb.util.cache;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存服务的工具类
 */
public final class CacheServerUtils {
    private static final Logger log = LoggerFactory.getLogger(CacheServerUtils.class);

    private CacheServerUtils() {

    }

    /**
     * 获取缓存
     *
     * @param cacheName 缓存名称
     * @return 缓存
     */
    public static <K, V> ICache<K, V> getCache(String cacheName) {
        final ICacheService cacheService = CacheServiceMgr.getCacheService();
        // With no cache service there is nothing to query, so this returns null rather than
        // throwing.
        if (null == cacheService) {
            log.error("ICacheService is null!");
            return null;
        }
        return cacheService.getCache(cacheName);
    }
}
