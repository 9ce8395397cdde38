/*
 * Reads endpoint-group entries from the shared cache named ac_campus_endpointmgr_group_endpoint.
 * Single lookups go straight to that cache. Batch lookups take what the cache holds, load the
 * remaining ids through EndpointGroupCacheHelper, write those back into the cache and merge them
 * into the result. A blank id, an empty id set or a missing cache service gives null rather than
 * an exception.
 */
package com.huawei.campus.accesscommon.endpoint.service;

import com.huawei.campus.accesscommon.endpoint.dao.EndpointGroupCacheHelper;
import com.huawei.campus.accesscommon.endpoint.entity.EndpointGroupCacheEntity;
import com.huawei.campus.cache.config.CacheConfigBuilder;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源服务实现类
 */
public final class EndpointGrpMgrResServiceImpl {
    private static final Logger LOGGER = LoggerFactory.getLogger(EndpointGrpMgrResServiceImpl.class);

    /**
     * Eager singleton; the private constructor below keeps it the only instance.
     */
    private static final EndpointGrpMgrResServiceImpl INSTANCE = new EndpointGrpMgrResServiceImpl();

    private EndpointGrpMgrResServiceImpl() {
    }

    /**
     * 获取实例
     *
     * @return EndpointGrpMgrResServiceImpl 实例
     */
    public static EndpointGrpMgrResServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 获取缓存
     *
     * @param id 组ID
     * @return EndpointGroupCacheEntity
     */
    public EndpointGroupCacheEntity getGrpCacheById(final String id) {
        // A null, empty or whitespace-only id is logged and answered with null without touching
        // the cache.
        if (StringUtil.isTrimStrEmpty(id)) {
            LOGGER.error("get endpoint group cache key is null");
            return null;
        }
        // The cache is looked up through CacheServiceMgr on every call rather than held in a
        // field.
        final ICache<String, EndpointGroupCacheEntity> endpointGrpCache = getEndpointCacheService();
        if (null == endpointGrpCache) {
            return null;
        }
        return endpointGrpCache.get(id);
    }

    /**
     * 获取缓存服务
     *
     * @return ICache
     */
    public ICache<String, EndpointGroupCacheEntity> getEndpointCacheService() {
        final ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (null == cacheService) {
            LOGGER.warn("EndpointGroupCacheEntity ICacheService is null.");
            return null;
        }
        return cacheService.getCache("ac_campus_endpointmgr_group_endpoint");
    }

    /**
     * 获取缓存
     *
     * @param ids 组ID集合
     * @return 组ID-组对象映射
     */
    public Map<String, EndpointGroupCacheEntity> getGrpCacheByIds(final Set<String> ids) {
        // An empty or null set returns null, not an empty map, so callers must check for null.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return null;
        }
        final ICache<String, EndpointGroupCacheEntity> endpointGrpCache = getEndpointCacheService();
        if (null == endpointGrpCache) {
            return null;
        }
        final Map<String, EndpointGroupCacheEntity> cacheGroups = endpointGrpCache.getAll(ids);
        // Collects the requested ids that are not the getId of any returned entity, for example
        // ids {a, b, c} with cached entries for a and c gives {b}; matching uses the entity id,
        // not the map key.
        final Set<String> noCacheGroups = ids.stream()
            .filter(id -> !cacheGroups.values().stream().map(EndpointGroupCacheEntity::getId).collect(Collectors.toSet())
                .contains(id))
            .collect(Collectors.toSet());
        // Loaded groups are added to the same map the cache returned, so the result mixes cached
        // and freshly loaded entries; ids found in neither are simply absent.
        this.loadGroupCacheFromDB(noCacheGroups, endpointGrpCache).forEach(cacheGroups::put);
        return cacheGroups;
    }

    /**
     * Builds a helper from the config of the same cache name, so its data matches what the cache
     * itself would load.
     */
    private Map<String, EndpointGroupCacheEntity> loadGroupCacheFromDB(final Set<String> ids,
        final ICache<String, EndpointGroupCacheEntity> endpointGrpCache) {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            // No ids left means no database call.
            return Collections.emptyMap();
        }
        final Map<String, EndpointGroupCacheEntity> dbGroups =
            new EndpointGroupCacheHelper(CacheConfigBuilder.getCacheConfig("ac_campus_endpointmgr_group_endpoint"))
                .loadAll(ids);
        if (!CollectionUtil.isMapEmpty(dbGroups)) {
            // Writing the loaded groups back lets later lookups for them hit the cache directly.
            endpointGrpCache.putAll(dbGroups);
        }
        return dbGroups;
    }
}
