/*
 * Answers endpoint lookups by tenant and MAC through three in-process Guava caches layered over
 * the shared cache ac_campus_endpointmgr_endpoint and the endpoint DAO. getEndpoint checks a
 * cached total count first. When the count is below ENDPOINT_NUM, it then checks a cached
 * per-tenant MAC set. Only after those checks does it read a per-endpoint local cache, whose
 * loader reads the shared cache. refreshEndpoint and clearEndpointLocalCache work on the same
 * mac#tenantId key as that local cache. Other methods read the shared cache or the database
 * directly and bypass the local caches.
 */
package com.huawei.campus.accesscommon.endpoint.service;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.accesscommon.endpoint.dao.EndPointDao;
import com.huawei.campus.accesscommon.endpoint.entity.EndPointEntity;
import com.huawei.campus.accesscommon.endpoint.entity.EndpointCacheEntity;
import com.huawei.campus.accesscommon.endpoint.entity.EndpointDto;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Endpoint 资源服务实现类。
 */
public final class EndpointMgrResServiceImpl {
    /**
     * logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(EndpointMgrResServiceImpl.class);

    /**
     * endpoint缓存过期时间15秒钟
     */
    private static final int ENDPOINT_EXPIRE_TIME = 15;

    /**
     * endpoint缓存刷新时间10秒
     */
    private static final int ENDPOINT_REFRESH_TIME = 10;

    /**
     * endpoint 本地缓存存活时间，以秒计算
     */
    private static final int ENDPOINT_LOCAL_CACHE_LIFE = 60;

    /**
     * endpoint 本地缓存最大缓存条数，避免产生消耗
     */
    private static final int ENDPOINT_LOCAL_CACHE_MAX_RECORDS = 30000;

    /**
     * endpoint 数量阈值，低于该值时先用租户MAC集合过滤
     */
    private static final int ENDPOINT_NUM = 100000;

    /**
     * 表示endpoint数量的标识key
     */
    private static final String ENDPOINT_COUNT = "endpointCount";

    /**
     * 缓存key 用户分割字段
     */
    private static final String CACHE_KEY_SPLIT = "#";

    /**
     * 单例
     */
    private static final EndpointMgrResServiceImpl INSTANCE = new EndpointMgrResServiceImpl();

    /**
     * endpoint 本地缓存
     */
    private final LoadingCache<String, Optional<EndpointDto>> endpointLocalCache =
        CacheBuilder.newBuilder()
            .expireAfterWrite(ENDPOINT_LOCAL_CACHE_LIFE, TimeUnit.SECONDS)
            .maximumSize(ENDPOINT_LOCAL_CACHE_MAX_RECORDS)
            .recordStats()
            .build(new EndpointLocalCacheLoader());

    /**
     * 缓存 tenantId 对应的 MAC集合，用于加快查询
     */
    private final LoadingCache<String, Set<String>> endpointTenantMac =
        CacheBuilder.newBuilder()
            .refreshAfterWrite(ENDPOINT_REFRESH_TIME, TimeUnit.SECONDS)
            .expireAfterWrite(ENDPOINT_EXPIRE_TIME, TimeUnit.SECONDS)
            .build(new EndpointTenantLocalCacheLoader());

    /**
     * 缓存表示EndPoint用户数量的本地缓存
     */
    private final LoadingCache<String, Long> endpointCountCache =
        CacheBuilder.newBuilder()
            .refreshAfterWrite(ENDPOINT_REFRESH_TIME, TimeUnit.SECONDS)
            .expireAfterWrite(ENDPOINT_EXPIRE_TIME, TimeUnit.SECONDS)
            .build(new EndpointCountCacheLoader());

    /**
     * Because the singleton owns the three local caches, every caller shares the same cached
     * counts, MAC sets and endpoints.
     */
    private EndpointMgrResServiceImpl() {
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static EndpointMgrResServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 根据tenantId和mac获取单个终端
     *
     * @param tenantId 租户ID
     * @param mac 终端MAC
     * @return 终端缓存对象
     */
    public EndpointDto getEndpoint(final String tenantId, final String mac) {
        try {
            // The count comes from countAll under one fixed key and is refreshed after 10 s and
            // expired after 15 s, so it can lag the database by that window.
            final Long count = endpointCountCache.get(ENDPOINT_COUNT);
            // 当前终端数量为空时，直接判定为未注册
            if (count == 0L) {
                // No endpoints at all means no lookup can succeed, so the MAC set and local cache
                // are not touched.
                return null;
            }
            // 数量小于十万时，先通过租户MAC集合判断终端是否存在
            if (count < ENDPOINT_NUM && !containEndpointMac(tenantId, mac)) {
                // Reached only when the count is below ENDPOINT_NUM and the tenant's MAC set lacks
                // the MAC; with, for example, 150000 endpoints the set check is skipped and the
                // lookup goes straight to the local cache.
                return null;
            }
            // 从本地缓存获取数据
            Optional<EndpointDto> optional = endpointLocalCache.get(mac + CACHE_KEY_SPLIT + tenantId);
            // An empty Optional means the shared cache had no entry, and such a miss stays cached
            // for up to 60 s unless refreshed or cleared; an entry whose credibility is not 0 is
            // also answered with null.
            if (!optional.isPresent() || optional.get().getCredibility() != 0) {
                return null;
            }
            return optional.get();
        } catch (ExecutionException e) {
            // Loader failures arrive wrapped in ExecutionException and are reported to the caller
            // as not found.
            LOGGER.error("getEndpoint failed.", e);
            return null;
        }
    }

    /**
     * Answers whether the tenant's cached MAC set holds the MAC; a blank tenant or MAC counts as
     * not contained, which makes getEndpoint return null below the threshold.
     */
    private boolean containEndpointMac(String tenantId, String mac) {
        if (StringUtil.isTrimStrEmpty(tenantId) || StringUtil.isTrimStrEmpty(mac)) {
            LOGGER.error("tenantId or mac is null");
            return false;
        }
        try {
            // The set for a tenant is reloaded after 10 s and expired after 15 s, so a newly added
            // MAC may be missed within that window.
            Set<String> set = endpointTenantMac.get(tenantId);
            if (!set.contains(mac)) {
                return false;
            }
        } catch (ExecutionException e) {
            LOGGER.error("containEndpointMac failed.", e);
            return false;
        }
        return true;
    }

    /**
     * 刷新本地缓存，主动从缓存中获取数据
     *
     * @param tenantId 租户
     * @param mac MAC地址
     * @return 终端缓存对象
     */
    public EndpointDto refreshEndpoint(final String tenantId, final String mac) {
        // Reloads the mac#tenantId entry from the shared cache, then getEndpoint still applies the
        // count, MAC-set and credibility checks, so the result can still be null.
        endpointLocalCache.refresh(mac + CACHE_KEY_SPLIT + tenantId);
        return getEndpoint(tenantId, mac);
    }

    /**
     * 从缓存批量获取终端信息
     *
     * @param keys 缓存的key
     * @return 获取的终端信息
     */
    public Map<String, EndpointDto> getEndpointsFromCache(final Set<String> keys) {
        // Without a cache service the method returns null.
        final ICache<String, EndpointCacheEntity> endpointCache = getEndpointCacheService();
        if (null == endpointCache) {
            return null;
        }
        // Keys are passed as given; elsewhere in this class the cache is keyed as mac#tenantId.
        Map<String, EndpointCacheEntity> cacheEntityMap = endpointCache.getAll(keys);
        if (!CollectionUtil.isMapEmpty(cacheEntityMap)) {
            final Map<String, EndpointDto> map = new HashMap<>();
            // Each entry is converted to a DTO under its original key.
            cacheEntityMap.forEach((key, val) -> map.put(key, EndpointDto.fromCacheEntity(val)));
            return map;
        }
        // An empty or null cache result also gives null rather than an empty map.
        return null;
    }

    /**
     * 清理 Endpoint 本地缓存
     *
     * @param tenantId 租户ID
     * @param mac 终端mac
     */
    public void clearEndpointLocalCache(final String tenantId, final String mac) {
        // Only the local entry is dropped; the shared cache, MAC sets and count are untouched, and
        // the next getEndpoint reloads the entry from the shared cache.
        this.endpointLocalCache.invalidate(mac + CACHE_KEY_SPLIT + tenantId);
    }

    /**
     * 从DB中获取Endpoint信息
     *
     * @param tenantId 租户Id
     * @param mac MAC地址
     * @return EndPointEntity
     */
    public EndPointEntity getEndpointFromDb(final String tenantId, final String mac) {
        try {
            // A DataAccessException is logged with its cause and returns null, the same as a
            // missing row.
            return EndPointDao.getInstance().getEndpointByMac(tenantId, mac);
        } catch (DataAccessException e) {
            LOGGER.error("get endpoint failed.", e);
            return null;
        }
    }

    /**
     * 从db中获取Endpoint对象，并进行唯一性验证
     *
     * @param mac MAC地址
     * @return EndpointDto
     * @throws BaseException 查询结果为空或多于一条时抛出异常
     */
    public EndpointDto getSingleEndFromDb(final String mac) throws BaseException {
        // Looks the MAC up across all tenants.
        final List<EndPointEntity> entities = EndPointDao.getInstance().getEndpointByMac(mac);
        // Zero matches or more than one match, for example the same MAC stored in two rows, raise
        // ValidatorException, so callers get a value only for a unique MAC.
        if (CollectionUtils.isEmpty(entities) || entities.size() > 1) {
            throw new ValidatorException("The endpoint select by mac is null or too many");
        }
        return EndpointDto.fromEndpointEntity(entities.get(0));
    }

    /**
     * 从db获取
     *
     * @param tenantId 租户id
     * @param mac mac
     * @return EndpointDto
     * @throws DataAccessException 数据异常
     */
    public EndpointDto getEndpointFromDB(final String tenantId, final String mac) throws DataAccessException {
        // Unlike getEndpointFromDb, a DataAccessException is passed on to the caller, and the row
        // is returned as a DTO.
        final EndPointEntity endPointEntity = EndPointDao.getInstance().getEndpointByMac(tenantId, mac);
        if (endPointEntity == null) {
            return null;
        }
        return EndpointDto.fromEndpointEntity(endPointEntity);
    }

    /**
     * 根据mac获取缓存。
     *
     * @param key macKey
     * @return EndpointCacheEntity
     */
    private EndpointCacheEntity getEndpointCacheByKey(final String key) {
        // A blank key is logged and gives null without a cache call.
        if (StringUtil.isTrimStrEmpty(key)) {
            LOGGER.error("get endpoint cache key is null");
            return null;
        }
        final ICache<String, EndpointCacheEntity> endpointCache = getEndpointCacheService();
        if (null == endpointCache) {
            return null;
        }
        return endpointCache.get(key);
    }

    /**
     * 从缓存中获取Endpoint
     *
     * @param tenantId 租户id
     * @param mac MAC地址
     * @return EndpointDto
     */
    public EndpointDto getEndPointFromCache(final String tenantId, final String mac) {
        // Builds the same mac#tenantId key the local cache uses, so both read the same
        // shared-cache entry.
        final EndpointCacheEntity cache = getEndpointCacheByKey(mac + CACHE_KEY_SPLIT + tenantId);
        return EndpointDto.fromCacheEntity(cache);
    }

    /**
     * 获取缓存服务
     *
     * @return ICache
     */
    private ICache<String, EndpointCacheEntity> getEndpointCacheService() {
        // Looked up per call; a missing cache service is logged as a warning and yields null.
        final ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (null == cacheService) {
            LOGGER.warn("EndpointCacheEntity ICacheService is null.");
            return null;
        }
        return cacheService.getCache("ac_campus_endpointmgr_endpoint");
    }

    /**
     * endpoint 本地缓存模块
     */
    private class EndpointLocalCacheLoader extends CacheLoader<String, Optional<EndpointDto>> {
        @Override
        public Optional<EndpointDto> load(final String key) throws Exception {
            // LoadingCache 不能缓存 null，故使用 Optional 包装
            final EndpointCacheEntity cache = getEndpointCacheByKey(key);
            return Optional.ofNullable(EndpointDto.fromCacheEntity(cache));
        }
    }

    /**
     * 缓存租户对应的MAC集合
     */
    private static class EndpointTenantLocalCacheLoader extends CacheLoader<String, Set<String>> {
        @Override
        public Set<String> load(final String key) throws Exception {
            // The cache key is the tenant id; a null result from the DAO becomes an empty set,
            // because Guava loaders may not return null.
            Set<String> macSet = EndPointDao.getInstance().getTenantMac(key);
            if (macSet == null) {
                macSet = new HashSet<>();
            }
            return macSet;
        }
    }

    /**
     * 缓存 endpoint 总数的加载类
     */
    private static class EndpointCountCacheLoader extends CacheLoader<String, Long> {
        @Override
        public Long load(final String key) throws Exception {
            // The key is ignored; every load counts all endpoints, and only ENDPOINT_COUNT is ever
            // used as a key.
            return EndPointDao.getInstance().countAll();
        }
    }
}
