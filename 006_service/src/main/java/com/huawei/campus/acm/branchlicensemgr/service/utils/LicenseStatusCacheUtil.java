/*
 * Writes license status entries, keyed by id, into a shared cache obtained from CacheServiceMgr.
 * initCacheService must run first, because until the static cache field is set both update methods
 * only log and store nothing. Each update builds a BranchStatusCacheEntity holding the id and a
 * decrypted status, then replaces an existing entry or puts a new one.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.BranchStatusCacheEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LicenseStatusCacheUtil
 *
 */
public final class LicenseStatusCacheUtil {
    private static final Logger log = LoggerFactory.getLogger(LicenseStatusCacheUtil.class);
    /**
     * Set only by initCacheService and shared by every caller; it stays null until then.
     */
    private static ICache<String, BranchStatusCacheEntity> cache;

    private LicenseStatusCacheUtil() {

    }

    /**
     * cache 初始化
     *
     */
    public static void initCacheService() {
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        cache = cacheService.getCache(getCacheName());
        log.info("[BranchLicenseMgrServiceProvider] branchCache:{}", cache);
    }

    /**
     * 获取 cache名称
     *
     */
    private static String getCacheName() {
        String cacheName = "ac_campus_licensemgr_globallicensestatus";
        return cacheName;
    }

    /**
     * 将license状态缓存设置为过期
     *
     * @param id licence
     */
    public static void updateCache(String id) {
        log.info("come to update cache.");
        String licenseStatus = DataUtil.encrypt("expired");
        if (null != cache) {
            BranchStatusCacheEntity cacheEntity = changeDataEntity2CacheEntity(DataUtil.decrypt(licenseStatus), id);
            // An existing entry is replaced; otherwise a new one is put under the id.
            if (null != cache.get(id)) {
                log.info("cache replace license : {}", id);
                cache.replace(id, cacheEntity);
            } else {
                log.info("cache put license : {}", id);
                cache.putKv(id, cacheEntity);
            }
        }
    }

    /**
     * 更新license状态缓存
     *
     */
    public static void updateCache(String id, String licenseStatus) {
        // licenseStatus is expected in DataUtil's encrypted form, since it is decrypted before
        // being stored.
        log.info("come to update cache. License Status is {}", licenseStatus);
        if (null != cache) {
            BranchStatusCacheEntity cacheEntity = changeDataEntity2CacheEntity(DataUtil.decrypt(licenseStatus), id);
            if (null != cache.get(id)) {
                log.info("cache replace license : {}", id);
                cache.replace(id, cacheEntity);
            } else {
                log.info("cache put license : {}", id);
                cache.putKv(id, cacheEntity);
            }
        }
    }

    /**
     * 数据结构转换
     *
     */
    private static BranchStatusCacheEntity changeDataEntity2CacheEntity(
        String licenseStatus, String id) {
        // Only the id and the status are set on the cache entity.
        BranchStatusCacheEntity cacheEntity = new BranchStatusCacheEntity();
        cacheEntity.setId(id);
        cacheEntity.setStatus(licenseStatus);
        return cacheEntity;
    }
}
