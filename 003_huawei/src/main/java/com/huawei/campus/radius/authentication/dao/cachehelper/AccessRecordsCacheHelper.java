/*
 * Converts access-limit record cache entries to and from TempCacheDaoEntity rows for the
 * TempDataCacheHelper base class. convertToDBEntity wraps the cache entity in a new
 * CacheEntityAbstract and stamps the row with id, tenant, key, type and creation time.
 * convertToCache reverses this by reading the same holder field back out. One shared instance,
 * configured with the access-limit record cache name, is returned by getInstance.
 */
package com.huawei.campus.radius.authentication.dao.cachehelper;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.radius.access.limit.cache.entity.AccessRecordsCacheEntity;
import com.huawei.campus.radius.authentication.entity.CacheEntityAbstract;
import com.huawei.campus.radius.authentication.entity.TempCacheDaoEntity;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AccessRecordsCacheHelper
 *
 */
public class AccessRecordsCacheHelper extends TempDataCacheHelper<String, AccessRecordsCacheEntity> {
    private static final long serialVersionUID = 2857767549476349592L;

    private static final Logger LOGGER = LoggerFactory.getLogger(AccessRecordsCacheHelper.class);

    /**
     * Created eagerly when the class loads, so every getInstance caller gets this same helper and
     * its cache configuration.
     */
    private static AccessRecordsCacheHelper instance = new AccessRecordsCacheHelper(new CacheConfig(
        "ac_campus_auth_access_limit_record", AccessRecordsCacheEntity.class));

    public AccessRecordsCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * 获取实例
     *
     * @return AccessRecordsCacheHelper
     */
    public static AccessRecordsCacheHelper getInstance() {
        return instance;
    }

    /**
     * 将数据库的实体类转换为缓存实体
     *
     * @param dbEntity dbEntity
     * @return AccessRecordsCacheEntity
     */
    @Override
    public AccessRecordsCacheEntity convertToCache(Object dbEntity) {
        if (null == dbEntity) {
            LOGGER.error("dbEntity is null!");
            return null;
        }
        // A row of any other type is logged and turned into null instead of throwing
        // ClassCastException, so callers must handle a null result.
        if (!(dbEntity instanceof TempCacheDaoEntity)) {
            LOGGER.error("dbEntity is error!");
            return null;
        }
        TempCacheDaoEntity entity = (TempCacheDaoEntity) dbEntity;
        return entity.getContent().getAccessRecordsCacheEntity();
    }

    /**
     * 将缓存实体转换为写入数据库需要的对象
     *
     * @param cacheKey    cacheKey
     * @param cacheEntity cacheEntity
     * @return TempCacheDaoEntity
     */
    @Override
    public TempCacheDaoEntity convertToDBEntity(String cacheKey, Object cacheEntity) {
        if (cacheKey == null || cacheEntity == null) {
            LOGGER.error("parameter is error!");
            return null;
        }
        // Only nulls are screened above, so an entity of a different class fails here with
        // ClassCastException.
        AccessRecordsCacheEntity tempCacheEntity = (AccessRecordsCacheEntity) cacheEntity;
        TempCacheDaoEntity dbEntity = new TempCacheDaoEntity();
        // The id is the key followed by the cache name. For example, key "u1" in cache "c1" gives
        // "u1c1", so the same key stored in two caches with different names produces two different
        // ids.
        dbEntity.setId(cacheKey + cacheName);
        dbEntity.setTenantId(tempCacheEntity.getTenantId());
        dbEntity.setCacheKey(cacheKey);
        // The creation time is the moment of conversion in epoch milliseconds, so each conversion
        // stamps a fresh time.
        dbEntity.setCreateTimeLong(new Date().getTime());
        CacheEntityAbstract cacheEntityAbstract = new CacheEntityAbstract();
        cacheEntityAbstract.setAccessRecordsCacheEntity(tempCacheEntity);
        dbEntity.setContent(cacheEntityAbstract);
        dbEntity.setType(cacheName);
        return dbEntity;
    }
}
