/*
 * Reads and writes time-flow package entities in two named caches from CacheServiceMgr, one for
 * plain entries and one for terminal entries, through one shared instance. Each cache is looked up
 * by name on every call instead of being held in a field. Every read and write catches any
 * exception and logs it, so a failed read returns null and a failed write gives the caller no
 * signal at all.
 */
package com.huawei.campus.accesscommon.timeflow.service;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalCacheEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 流量套餐缓存服务处理实现类
 *
 */
public final class TimeFlowMgrResServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(TimeFlowMgrResServiceImpl.class);

    private static final TimeFlowMgrResServiceImpl INSTANCE = new TimeFlowMgrResServiceImpl();

    private TimeFlowMgrResServiceImpl() {
    }

    public static TimeFlowMgrResServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the composite key from siteId, a "#" and cacheKey, so site "s1" with key "k2" reads
     * entry "s1#k2".
     */
    public TimeFlowStCacheEntity getTimeFlowStByCache(String siteId, String cacheKey) {
        String key = siteId + "#" + cacheKey;
        return getTimeFlowStByCache(key);
    }

    /**
     * 获取流量套餐缓存实体
     *
     * @param key 缓存的关键字
     * @return TimeFlowStCacheEntity 流量套餐缓存实体
     */
    public TimeFlowStCacheEntity getTimeFlowStByCache(String key) {
        // Starts as null so that a caught exception makes the method return null.
        TimeFlowStCacheEntity entity = null;
        try {
            // The cache is obtained inside the try, so a failure to get it, including a
            // NullPointerException when no cache service is available, is logged here as well.
            entity = getTimeFlowStCacheService().get(key);
        } catch (Exception e) {
            log.error("get entity from time_flow_st_cache error.", e);
        }
        return entity;
    }

    /**
     * 保存单个流量套餐信息到缓存<br>
     *
     * @param key 缓存的关键字
     * @param entity 流量套餐缓存实体
     */
    public void saveTimeFlowStCacheEntity(String key, TimeFlowStCacheEntity entity) {
        try {
            getTimeFlowStCacheService().putKv(key, entity);
        } catch (Exception e) {
            log.error("save value to time_flow_st_cache error.", e);
        }
    }

    /**
     * 批量保存单个流量套餐信息到缓存<br>
     *
     * @param entityList 流量套餐缓存实体列表
     */
    public void saveTimeFlowStCacheEntityList(List<TimeFlowStCacheEntity> entityList) {
        // An empty list returns before any cache is touched.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return;
        }
        try {
            Map<String, TimeFlowStCacheEntity> cacheEntityMap = new HashMap<>();
            for (TimeFlowStCacheEntity entity : entityList) {
                // Each entity is stored under its own getCacheKey value, not a siteId-prefixed key
                // built here; entities sharing a key collapse in the map, so the later one in the
                // list wins.
                cacheEntityMap.put(entity.getCacheKey(), entity);
            }
            // All collected entries go to the cache in one putAll call instead of one write per
            // entity.
            getTimeFlowStCacheService().putAll(cacheEntityMap);
        } catch (Exception e) {
            log.error("save value to time_flow_st_cache error.", e);
        }
    }

    /**
     * Uses the same "siteId#cacheKey" composition as the plain-entry lookup, but reads the
     * terminal cache.
     */
    public TimeFlowStTerminalCacheEntity getTimeFlowStByTerminalCache(String siteId, String cacheKey) {
        String key = siteId + "#" + cacheKey;
        return getTimeFlowStByTerminalCache(key);
    }

    /**
     * 获取流量套餐缓存实体
     *
     * @param key 缓存的关键字
     * @return TimeFlowStTerminalCacheEntity 流量套餐缓存实体
     */
    public TimeFlowStTerminalCacheEntity getTimeFlowStByTerminalCache(String key) {
        // Stays null unless the terminal cache read succeeds.
        TimeFlowStTerminalCacheEntity entity = null;
        try {
            entity = getTimeFlowTerminalCacheService().get(key);
        } catch (Exception e) {
            log.error("get value from time_flow_st_terminal_cache error.", e);
        }
        return entity;
    }

    /**
     * 保存单个流量套餐信息到缓存<br>
     *
     * @param key 缓存的关键字
     * @param entity 流量套餐缓存实体
     */
    public void saveTimeFlowStTerminalCacheEntity(String key, TimeFlowStTerminalCacheEntity entity) {
        try {
            getTimeFlowTerminalCacheService().putKv(key, entity);
        } catch (Exception e) {
            log.error("save value to time_flow_st_terminal_cache error.", e);
        }
    }

    /**
     * 批量保存单个流量套餐信息到缓存<br>
     *
     * @param entityList 流量套餐缓存实体列表
     */
    public void saveTimeFlowStTerminalCacheEntityList(List<TimeFlowStTerminalCacheEntity> entityList) {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return;
        }
        try {
            Map<String, TimeFlowStTerminalCacheEntity> cacheEntityMap = new HashMap<>();
            for (TimeFlowStTerminalCacheEntity entity : entityList) {
                // The same last-wins rule for duplicate getCacheKey values applies as in the
                // plain-entry batch save.
                cacheEntityMap.put(entity.getCacheKey(), entity);
            }
            getTimeFlowTerminalCacheService().putAll(cacheEntityMap);
        } catch (Exception e) {
            log.error("save value to time_flow_st_terminal_cache error.", e);
        }
    }

    /**
     * Resolves the plain-entry cache by its fixed name from the global cache service on each call.
     */
    private ICache<String, TimeFlowStCacheEntity> getTimeFlowStCacheService() {
        return CacheServiceMgr.getCacheService().getCache("ac_campus_portalauth_timeflowst");
    }

    /**
     * Resolves the terminal cache by its own name, so a key in one cache never reads or overwrites
     * an entry in the other.
     */
    private ICache<String, TimeFlowStTerminalCacheEntity> getTimeFlowTerminalCacheService() {
        return CacheServiceMgr.getCacheService().getCache("ac_campus_portalauth_timeflowst_terminal");
    }
}
