/*
 * Supplies a tenant's root CA certificate list, fetched through CaInternalApiUtil. Until
 * initRootLocalCache runs, every getRootCerts call fetches the list directly. After that the list
 * comes from a LocalCache whose loader is the same fetch, created with the two numeric constants.
 */
package com.huawei.campus.radius.pki;

import com.huawei.campus.radius.pki.entity.RootCertificateList;
import com.huawei.campus.radiusserver.spi.accountservice.pki.CaInternalApiUtil;
import com.huawei.campus.radiusserver.spi.localcache.LocalCache;
import com.huawei.campus.radiusserver.spi.localcache.LocalCacheUtil;

/**
 * RootCAUtil
 */
public final class RootCAUtil {
    private static final long NUM_30S = 30;

    private static final long NUM_500 = 500;

    /**
     * Null until initRootLocalCache assigns it; getRootCerts checks it on every call to choose
     * between the cache and a direct fetch.
     */
    private static LocalCache<String, RootCertificateList> rootCertificateListLocalCache;

    private RootCAUtil() {

    }

    /**
     * 获取Root证书列表
     *
     * @param tenantId 租户ID
     * @return RootCertificateList
     */
    private static RootCertificateList getRootCAList(String tenantId) {
        // Builds a new list object on each call, tagged with the tenant it was loaded for.
        RootCertificateList rootCertificateList = new RootCertificateList();
        rootCertificateList.setRootCertificates(CaInternalApiUtil.getCAList(tenantId));
        rootCertificateList.setTenantId(tenantId);
        return rootCertificateList;
    }

    /**
     * 获取租户下的Root证书列表，缓存已初始化时从缓存获取
     *
     * @param tenantId 租户ID
     * @return RootCertificateList
     */
    public static RootCertificateList getRootCerts(String tenantId) {
        if (null == rootCertificateListLocalCache) {
            return getAllRootCerts(tenantId);
        }
        return rootCertificateListLocalCache.get(tenantId);
    }

    private static RootCertificateList getAllRootCerts(String tenantId) {
        return getRootCAList(tenantId);
    }

    /**
     * cache API to init
     */
    public static void initRootLocalCache() {
        rootCertificateListLocalCache =
                LocalCacheUtil.createLocalCache(
                        RootCertificateList.class,
                        NUM_30S,
                        NUM_500,
                        RootCAUtil::getAllRootCerts);
    }

    public static LocalCache<String, RootCertificateList> getRootCertificateListLocalCache() {
        return rootCertificateListLocalCache;
    }
}
