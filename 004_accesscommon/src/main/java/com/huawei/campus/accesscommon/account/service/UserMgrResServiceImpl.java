/*
 * Singleton that fronts two Guava loading caches of AccountInfoEntity. One is keyed by
 * "tenantId#userName" and filled by AccountLocalCacheLoader; the other is keyed by user id and
 * filled by AccountIdLocalCacheLoader. A lookup calls the loader on a miss, and load failures are
 * logged and returned as null. The clear methods drop one key so that the next lookup reloads it.
 * getUserCacheService exposes the shared ICache that the name-keyed loader and
 * getUserCacheFromICache read.
 */
package com.huawei.campus.accesscommon.account.service;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.accesscommon.account.entity.AccountInfoEntity;
import com.huawei.campus.accesscommon.account.entity.UserCacheEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户资源实例化接口 使用本地内存cache管理
 */
public final class UserMgrResServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(UserMgrResServiceImpl.class);
    private static UserMgrResServiceImpl instance = new UserMgrResServiceImpl();
    /**
     * Both caches hold at most 10000 entries each. Every entry, including an empty result, expires
     * 15 seconds after being written, so a change is seen within that time even without a clear.
     */
    private static final int ACCOUNT_LOCAL_CACHE_MAX_RECORDS = 10000;
    private static final int ACCOUNT_LOCAL_CACHE_LIFE = 15;
    /**
     * recordStats turns on Guava's hit, miss and load counters for this cache.
     */
    private static final LoadingCache<String, Optional<AccountInfoEntity>> ACCOUNT_LOCAL_CACHE = CacheBuilder.newBuilder()
            .maximumSize(ACCOUNT_LOCAL_CACHE_MAX_RECORDS).expireAfterWrite(ACCOUNT_LOCAL_CACHE_LIFE, TimeUnit.SECONDS)
            .recordStats().build(new AccountLocalCacheLoader());

    private static final LoadingCache<String, Optional<AccountInfoEntity>> ACCOUNT_ID_LOCAL_CACHE = CacheBuilder.newBuilder()
            .maximumSize(ACCOUNT_LOCAL_CACHE_MAX_RECORDS).expireAfterWrite(ACCOUNT_LOCAL_CACHE_LIFE, TimeUnit.SECONDS)
            .recordStats().build(new AccountIdLocalCacheLoader());

    private UserMgrResServiceImpl() {

    }

    /**
     * 获取单例的实例
     * @return 用户资源的实例化接口
     */
    public static UserMgrResServiceImpl getInstance() {
        return instance;
    }

    /**
     * 用户统计属性缓存获取接口
     * @param userName 用户名
     * @param tenantId 租户Id
     * @return AccountInfoEntity 获取的用户统计属性缓存
     */
    public AccountInfoEntity getCacheUserByNameAndTenant(String userName, String tenantId) {
        // This key must match the one built in clearLocalCache and getUserCacheFromICache. For
        // example, tenant "t1" and user "bob" give "t1#bob", and a null part becomes the text
        // "null".
        String key = tenantId + "#" + userName;
        try {
            Optional<AccountInfoEntity> account = ACCOUNT_LOCAL_CACHE.get(key);
            if ((null == account || !account.isPresent())) {
                // An unknown account reaches callers as null, not as an empty Optional.
                return null;
            }
            return account.get();
        } catch (ExecutionException e) {
            log.error("getCacheUserByNameAndTenant failed.", e);
            return null;
        }
    }


    /**
     * 用户信息缓存获取接口
     * @param userId 用户Id
     * @return AccountInfoEntity 对应信息
     */
    public AccountInfoEntity getUserInfoByUserId(String userId) {
        // Empty ids are turned away before reaching the cache, so they are never stored as keys.
        if (StringUtil.isStringEmpty(userId)) {
            return null;
        }
        try {
            Optional<AccountInfoEntity> accountInfoEntity = ACCOUNT_ID_LOCAL_CACHE.get(userId);
            return accountInfoEntity.orElseGet(() -> null);
        } catch (ExecutionException e) {
            log.error("getUserInfoByUserId failed.", e);
            return null;
        }
    }

    /**
     * 从ICache获取用户信息
     *
     * @param userName userName，用户名
     * @param tenantId tenantId
     * @return UserCacheEntity
     */
    public UserCacheEntity getUserCacheFromICache(String userName, String tenantId) {
        ICache<String, UserCacheEntity> userCacheService = getUserCacheService();

        if (userCacheService == null) {
            return null;
        }
        return userCacheService.get(tenantId + "#" + userName);
    }

    /**
     * clean local account cache
     * @param userName 用户名
     * @param tenantId 租户Id
     */
    public void clearLocalCache(String userName, String tenantId) {
        // Removing the entry makes the next getCacheUserByNameAndTenant reload from the shared
        // ICache instead of serving data up to 15 seconds old.
        ACCOUNT_LOCAL_CACHE.invalidate(tenantId + "#" + userName);
    }

    /**
     * clean local account cache
     * @param userId 用户Id
     */
    public void clearUserIdLocalCache(String userId) {
        // Only the id-keyed entry is dropped; the same account may still sit in the name-keyed
        // cache until it expires or clearLocalCache is called.
        ACCOUNT_ID_LOCAL_CACHE.invalidate(userId);
    }


    /**
     * 获取Cache接口
     *
     * @return ICache用户缓存
     */
    @ServiceMetric(metricName = "QueryUserCacheInfo", isNullAbnormal = true)
    public ICache<String, UserCacheEntity> getUserCacheService() {
        // The cache is fetched by name on every call rather than kept in a field, and callers in
        // this class check the result for null.
        return CacheServiceMgr.getCacheService().getCache("ac_campus_usermgr_accessuser");
    }
}
