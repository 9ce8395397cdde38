/*
 * Spring repository that keeps authentication session entries in the shared cache. Each entry's
 * key is built from its terminal id and station id joined by "#". Every method looks the cache up
 * again and treats a missing cache as a no-op, or returns an empty or null result. saveToDB writes
 * to the cache first and can then also store a database copy of the entry under the same key.
 */
package com.huawei.campuscontroller.base.dao.impl;

import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.radius.authentication.dao.impl.TempCacheDaoImpl;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.dao.RadiusAuthCacheHelper;
import com.huawei.campuscontroller.base.dao.api.RadiusAuthCacheApi;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * 认证会话缓存实现类，缓存名 ac_campus_radius_authcache，键为 终端标识#设备组ID（即 id#stationId）
 */
@Repository
public class RadiusAuthCacheImpl implements RadiusAuthCacheApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusAuthCacheImpl.class);

    private static final String SPLIT = "#";

    /**
     * The cache is fetched on every call rather than held in a field, so each method must cope
     * with a null result.
     */
    private static ICache<String, RadiusAuthCache> getCache() {
        return CacheServerUtils.getCache(RadiusAuthCache.CACHE_NAME);
    }

    /**
     * The terminal comes first: keyOf("00-11-22-33-44-55", "st1") gives "00-11-22-33-44-55#st1".
     */
    private static String keyOf(String terminalId, String stationId) {
        return terminalId + SPLIT + stationId;
    }

    /**
     * Takes the terminal part from the entry's id field, so an entry's id must hold the terminal
     * identifier for save and get to agree.
     */
    private static String keyOf(RadiusAuthCache authCache) {
        return keyOf(authCache.getId(), authCache.getStationId());
    }

    /**
     * 按设备组ID与终端标识查询
     *
     * @param id 设备组ID（stationId）
     * @param realName 终端标识（MAC或IMSI）
     * @return 缓存，没有时为null
     */
    @Override
    public RadiusAuthCache get(String id, String realName) {
        ICache<String, RadiusAuthCache> cache = getCache();
        // The parameters arrive as (station, terminal) and are swapped into keyOf's (terminal,
        // station) order; passing them unswapped would miss every entry written by save.
        return cache == null ? null : cache.get(keyOf(realName, id));
    }

    @Override
    public void save(RadiusAuthCache authCache) {
        ICache<String, RadiusAuthCache> cache = getCache();
        // A missing cache or a null entry is logged and ignored; no exception reaches the caller.
        if (cache == null || authCache == null) {
            LOGGER.error("RadiusAuthCache save failed, cache or entry is null");
            return;
        }
        cache.putKv(keyOf(authCache), authCache);
    }

    @Override
    public void removeAll(List<RadiusAuthCache> keysList) {
        ICache<String, RadiusAuthCache> cache = getCache();
        if (cache == null || keysList == null || keysList.isEmpty()) {
            return;
        }
        // Keys go into a set, so two entries with the same terminal and station cause only one
        // removal; null entries are skipped.
        Set<String> keys = new HashSet<>();
        for (RadiusAuthCache authCache : keysList) {
            if (authCache != null) {
                keys.add(keyOf(authCache));
            }
        }
        cache.removeAll(keys);
    }

    @Override
    public void remove(String id, String realName) {
        ICache<String, RadiusAuthCache> cache = getCache();
        if (cache != null) {
            cache.remove(keyOf(realName, id));
        }
    }

    @Override
    public List<RadiusAuthCache> getAll() {
        ICache<String, RadiusAuthCache> cache = getCache();
        // With no cache this returns a new empty list rather than null.
        return cache == null ? new ArrayList<>() : cache.getAllByFilter();
    }

    @Override
    public void putAll(Map<String, RadiusAuthCache> cachedata) {
        ICache<String, RadiusAuthCache> cache = getCache();
        if (cache != null && cachedata != null) {
            // Map keys are written exactly as given, so callers must build them in the
            // terminal#station form for get and remove to find them.
            cache.putAll(cachedata);
        }
    }

    @Override
    public Map<String, RadiusAuthCache> getMap(Set<String> keySet) {
        ICache<String, RadiusAuthCache> cache = getCache();
        // Unlike getAll, this returns null rather than an empty map when the cache is missing, so
        // callers must check.
        return cache == null ? null : cache.getAll(keySet);
    }

    /**
     * 保存到缓存，flag为true时同时写入数据库副本
     *
     * @param radiusAuthCache 缓存
     * @param flag 是否写数据库
     */
    @Override
    public void saveToDB(RadiusAuthCache radiusAuthCache, boolean flag) {
        // The cache write happens first and even when flag is false, so a failed database write
        // below still leaves the cache entry in place.
        save(radiusAuthCache);
        if (!flag || radiusAuthCache == null) {
            return;
        }
        try {
            // The database copy is stored under the same terminal#station key as the cache entry,
            // so the two can be matched.
            TempCacheDaoImpl.getInstance().updateTempCacheEntity(
                RadiusAuthCacheHelper.getInstance().convertToDBEntity(keyOf(radiusAuthCache), radiusAuthCache));
        } catch (DataAccessException e) {
            // Database errors are logged and not rethrown, so saveToDB returns normally either
            // way.
            LOGGER.error("RadiusAuthCache save to db failed", e);
        }
    }
}
