/*
 * Provides each tenant's OCSP settings. They come from a LocalCache after initOcspLocalCache and
 * straight from OcspCfgApiUtil before it. Both paths use getOcspFromInnerService, which wraps the
 * first returned OcspEntity in an OcspCfg.
 */
package com.huawei.campus.radius.pki;

import com.huawei.campus.radius.pki.entity.OcspCfg;
import com.huawei.campus.radiusserver.spi.accountservice.pki.OcspCfgApiUtil;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.OcspEntity;
import com.huawei.campus.radiusserver.spi.localcache.LocalCache;
import com.huawei.campus.radiusserver.spi.localcache.LocalCacheUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: ocsp cfg util
 */
public final class OcspCfgUtil {
    /**
     * Description: LOG
     */
    private static final Logger LOG = LoggerFactory.getLogger(OcspCfgUtil.class);
    /**
     * Description: ocsp cfg local cache
     */
    static LocalCache<String, OcspCfg> ocspCfgLocalCache;

    private static final long REFRESH_TIME = 300L;
    private static final long MAX_NUM = 20L;

    private OcspCfgUtil() {
    }

    /**
     * Description: get ocsp cfg from local
     * 
     * @param tenantId tenantId
     * @return OcspCfg
     */
    public static OcspCfg getOcspFromLocalCache(String tenantId) {
        // Before the cache is initialised, every call logs an error and queries the service
        // directly, so nothing is cached.
        if (ocspCfgLocalCache == null) {
            LOG.error("OCSP LOCAL CACHE IS NULL");
            return getOcspFromInnerService(tenantId);
        }
        return ocspCfgLocalCache.get(tenantId);
    }

    /**
     * Never returns null. With no entities the OcspCfg has no entity set; with several, only the
     * first is used.
     */
    private static OcspCfg getOcspFromInnerService(String tenantId) {
        OcspCfg ocspCfg = new OcspCfg();
        List<OcspEntity> ocspEntities = OcspCfgApiUtil.getOcspCfg(tenantId);
        if (!CollectionUtil.isCollectionEmpty(ocspEntities)) {
            ocspCfg.setOcspEntity(ocspEntities.get(0));
        } else {
            LOG.error("NULL OCSP PROPERTIES");
        }
        return ocspCfg;
    }

    /**
     * Description: Init ocsp cfg local cache
     */
    public static void initOcspLocalCache() {
        // REFRESH_TIME and MAX_NUM pass to LocalCacheUtil unchanged; a second call replaces the
        // cache.
        ocspCfgLocalCache =
            LocalCacheUtil.createLocalCache(OcspCfg.class, REFRESH_TIME, MAX_NUM, OcspCfgUtil::getOcspFromInnerService);
    }

    /**
     * Description: get ocspCfgLocalCache
     * 
     * @return ocspCfgLocalCache
     */
    public static LocalCache<String, OcspCfg> getOcspCfgLocalCache() {
        return ocspCfgLocalCache;
    }
}
