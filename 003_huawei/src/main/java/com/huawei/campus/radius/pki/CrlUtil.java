/*
 * Supplies each tenant's X509 CRLs. After initCrlLocalCache has run they come through a
 * LocalCache; before that, every call queries CrlInternalApiUtil directly. The same getAllCrlList
 * loader serves both paths.
 */
package com.huawei.campus.radius.pki;

import com.huawei.campus.radius.pki.entity.CrlList;
import com.huawei.campus.radiusserver.spi.accountservice.pki.CrlInternalApiUtil;
import com.huawei.campus.radiusserver.spi.localcache.LocalCache;
import com.huawei.campus.radiusserver.spi.localcache.LocalCacheUtil;

import java.security.cert.X509CRL;
import java.util.List;

/**
 * Description: crl util
 */
public final class CrlUtil {
    private static final long NUM_30S = 30L;
    private static final long NUM_500 = 500L;
    private static LocalCache<String, CrlList> x509CrlListLocalCache;

    private CrlUtil() {
    }

    private static CrlList getAllCrlList(String tenantId) {
        CrlList crlList = new CrlList();
        List<X509CRL> crlsArray = CrlInternalApiUtil.getX509Crls(tenantId);
        // An empty CRL list returns a CrlList with neither tenant nor CRLs set.
        if (crlsArray.isEmpty()) {
            return crlList;
        }
        crlList.setTenantId(tenantId);
        crlList.setX509CRLS(crlsArray);
        return crlList;
    }

    /**
     * Description: get all crl
     * 
     * @param tenantId tenantId
     * @return crl list
     */
    public static CrlList getAllCrls(String tenantId) {
        if (null == x509CrlListLocalCache) {
            return getAllCrlList(tenantId);
        }
        return x509CrlListLocalCache.get(tenantId);
    }

    /**
     * Description: init crl local cache
     */
    public static void initCrlLocalCache() {
        // Replaces any earlier cache; the two constants and the loader go to LocalCacheUtil, which
        // decides how they are used.
        x509CrlListLocalCache = LocalCacheUtil.createLocalCache(CrlList.class, NUM_30S, NUM_500, CrlUtil::getAllCrlList);
    }

    /**
     * Description: get x509CrlListLocalCache
     * 
     * @return x509CrlListLocalCache
     */
    public static LocalCache<String, CrlList> getX509CrlListLocalCache() {
        return x509CrlListLocalCache;
    }
}
