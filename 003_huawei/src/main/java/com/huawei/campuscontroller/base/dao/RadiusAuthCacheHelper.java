/*
 * Converts authentication cache entries to and from the generic temporary-data entity that the
 * inherited cache helper persists, using one cache configuration named
 * "ac_campus_radius_authcache". A shared instance is built when the class loads and is returned by
 * getInstance. convertToDBEntity wraps a RadiusAuthCache inside a CacheEntityAbstract held by a
 * TempCacheDaoEntity. convertToCache later unwraps that same content back into the cache entry.
 */
package com.huawei.campuscontroller.base.dao;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.radius.authentication.dao.cachehelper.TempDataCacheHelper;
import com.huawei.campus.radius.authentication.entity.CacheEntityAbstract;
import com.huawei.campus.radius.authentication.entity.TempCacheDaoEntity;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadiusAuthCacheHelper extends TempDataCacheHelper<String, RadiusAuthCache> {
    private static final Logger log = LoggerFactory.getLogger(RadiusAuthCacheHelper.class);

    private static final long serialVersionUID = 2857767549476349593L;

    /**
     * Built eagerly at class initialization. The constructor stays public, so other instances with
     * other configurations can still exist.
     */
    private static RadiusAuthCacheHelper instance =
        new RadiusAuthCacheHelper(new CacheConfig("ac_campus_radius_authcache", RadiusAuthCache.class));

    public RadiusAuthCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    public static RadiusAuthCacheHelper getInstance() {
        return instance;
    }

    @Override
    public RadiusAuthCache convertToCache(Object dbEntity) {
        // Bad input is logged and yields null rather than an exception, so callers must handle a
        // null entry.
        if (null == dbEntity) {
            log.error("dbEntity is null!");
            return null;
        }
        
        if (!(dbEntity instanceof TempCacheDaoEntity)) {
            log.error("dbEntity is error!");
            return null;
        }
        
        TempCacheDaoEntity entity = (TempCacheDaoEntity) dbEntity;
        return entity.getContent().getAuthCache();
    }

    @Override
    public TempCacheDaoEntity convertToDBEntity(String cacheKey, Object cacheEntity) {
        if (null != cacheKey && null != cacheEntity) {
            TempCacheDaoEntity dbEntity = new TempCacheDaoEntity();
            // The id joins the key and the cache name, so one key used in two caches gives two
            // distinct ids: key k and cache name n give id "kn".
            dbEntity.setId(cacheKey + cacheName);
            dbEntity.setCacheKey(cacheKey);
            // Creation time is stored in epoch milliseconds.
            dbEntity.setCreateTimeLong(new Date().getTime());

            CacheEntityAbstract cacheEntityAbstract = new CacheEntityAbstract();
            // A non-null object that is not a RadiusAuthCache fails here with ClassCastException
            // instead of taking the null branch.
            RadiusAuthCache validCodeCacheEntity = (RadiusAuthCache) cacheEntity;
            cacheEntityAbstract.setAuthCache(validCodeCacheEntity);
            dbEntity.setContent(cacheEntityAbstract);
            dbEntity.setType(cacheName);
            dbEntity.setTenantId(validCodeCacheEntity.getTenantId());

            return dbEntity;
        } else {
            log.error("parameter is error!");
            return null;
        }
    }
}
