/*
 * Converts account-lock cache entries to and from TempCacheDaoEntity rows for the
 * TempDataCacheHelper base class. The cache entity travels inside a CacheEntityAbstract holder,
 * and convertToCache reads it back from the same holder field. The shared instance uses
 * AccountLockCacheEntity.CACHE_NAME, so this helper and the entity's @CacheEntity annotation name
 * the same cache.
 */
package com.huawei.campus.radius.authentication.dao.cachehelper;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.radius.authentication.dao.cacheentity.AccountLockCacheEntity;
import com.huawei.campus.radius.authentication.entity.CacheEntityAbstract;
import com.huawei.campus.radius.authentication.entity.TempCacheDaoEntity;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：账号锁定信息缓存转换操作类
 *
 */
public class AccountLockCacheHelper extends TempDataCacheHelper<String, AccountLockCacheEntity> {
    private static final long serialVersionUID = 2857767549476349516L;

    private static final Logger LOGGER = LoggerFactory.getLogger(AccountLockCacheHelper.class);

    /**
     * Created eagerly at class load, so all getInstance callers share this single helper.
     */
    private static AccountLockCacheHelper instance = new AccountLockCacheHelper(new CacheConfig(
        AccountLockCacheEntity.CACHE_NAME, AccountLockCacheEntity.class));

    public AccountLockCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * 获取实例
     *
     * @return AccountLockCacheHelper
     */
    public static AccountLockCacheHelper getInstance() {
        return instance;
    }

    /**
     * 将数据库的实体类转换为缓存实体
     *
     * @param dbEntity dbEntity
     * @return AccountLockCacheEntity
     */
    @Override
    public AccountLockCacheEntity convertToCache(Object dbEntity) {
        if (null == dbEntity) {
            LOGGER.error("dbEntity is null!");
            return null;
        }
        // A row of any other type is logged and returns null rather than throwing, so callers must
        // handle a null result.
        if (!(dbEntity instanceof TempCacheDaoEntity)) {
            LOGGER.error("dbEntity is error!");
            return null;
        }
        TempCacheDaoEntity entity = (TempCacheDaoEntity) dbEntity;
        // Reads the account-lock field of the holder, the same field convertToDBEntity fills.
        return entity.getContent().getAccountLockCacheEntity();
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
        // Only nulls are screened above, so any other entity class throws ClassCastException here.
        AccountLockCacheEntity tempCacheEntity = (AccountLockCacheEntity) cacheEntity;
        TempCacheDaoEntity dbEntity = new TempCacheDaoEntity();
        // The id is the key with the cache name appended. For example, key "u1" becomes "u1"
        // followed by ac_campus_radiusauth_account_lock.
        dbEntity.setId(cacheKey + cacheName);
        // The tenant column receives the user id, because AccountLockCacheEntity has no tenant
        // field.
        dbEntity.setTenantId(tempCacheEntity.getUserId());
        dbEntity.setCacheKey(cacheKey);
        // Stamped with the current epoch milliseconds on each conversion, not with the time the
        // entry was first cached.
        dbEntity.setCreateTimeLong(new Date().getTime());
        CacheEntityAbstract cacheEntityAbstract = new CacheEntityAbstract();
        cacheEntityAbstract.setAccountLockCacheEntity(tempCacheEntity);
        dbEntity.setContent(cacheEntityAbstract);
        dbEntity.setType(cacheName);
        return dbEntity;
    }

}
