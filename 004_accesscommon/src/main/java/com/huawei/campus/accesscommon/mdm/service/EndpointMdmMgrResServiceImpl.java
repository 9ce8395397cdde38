/*
 * Gives read access to the endpoint MDM cache through one shared instance.
 * getEndpointMdmCacheService fetches the platform cache service and asks it for the cache named by
 * EndpointMdmCacheEntity. getEndpointMdmCacheEntity reads one entry from that cache. Both return
 * null when no cache service is available.
 */
package com.huawei.campus.accesscommon.mdm.service;

import com.huawei.campus.accesscommon.mdm.entity.EndpointMdmCacheEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EndpointMdmMgrResServiceImpl
 */
public final class EndpointMdmMgrResServiceImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(EndpointMdmMgrResServiceImpl.class);

    private static EndpointMdmMgrResServiceImpl instance = new EndpointMdmMgrResServiceImpl();

    private EndpointMdmMgrResServiceImpl() {}

    public static EndpointMdmMgrResServiceImpl getInstance() {
        return instance;
    }

    public EndpointMdmCacheEntity getEndpointMdmCacheEntity(String key) {
        ICache<String, EndpointMdmCacheEntity> endpointMdmCache = getEndpointMdmCacheService();
        if (null == endpointMdmCache) {
            return null;
        }
        // The key is passed unchanged. EndpointMdmCacheHelper.load parses keys of the form
        // tenantId#mac#mdmServerId.
        return endpointMdmCache.get(key);
    }

    /**
     * 获取终端MDM缓存
     *
     * @return 终端MDM缓存，缓存服务不可用时返回null
     */
    public ICache<String, EndpointMdmCacheEntity> getEndpointMdmCacheService() {
        // The cache service is looked up on every call rather than kept in a field, so a service
        // that becomes available later is picked up.
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (null == cacheService) {
            LOGGER.info("ICacheService is null.");
            return null;
        }
        return cacheService.getCache(EndpointMdmCacheEntity.CACHE_NAME);
    }
}
