/*
 * Fills the process-local Guava cache on a miss. It reads the shared certificate cache under the
 * same tenantId#certType key and converts a hit to a RadiusCertInfoEntity. A missing cache service
 * or a missing entry becomes Optional.empty() instead of null, because a Guava loader must not
 * return null. Guava stores that empty result like any other until the entry expires or is
 * invalidated.
 */
package com.huawei.campus.accesscommon.paramterconfig.service;

import com.google.common.cache.CacheLoader;
import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertCacheEntity;
import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertInfoEntity;
import com.huawei.campus.cache.interfaces.ICache;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadiusCertLocalCacheLoader extends CacheLoader<String, Optional<RadiusCertInfoEntity>> {
    private static final Logger log = LoggerFactory.getLogger(RadiusCertLocalCacheLoader.class);

    @Override
    public Optional<RadiusCertInfoEntity> load(String key) throws Exception {
        ICache<String, RadiusCertCacheEntity> radiusCertCache = RadiusCertResServiceImpl.getInstance()
                .getRadiusCertCacheService();
        // If the cache service is not available yet, the empty result is cached, so later lookups
        // for this key return nothing until expiry or clearLocalCache.
        if (null == radiusCertCache) {
            log.error("get radius cert cache fail");
            return Optional.empty();
        }
        RadiusCertInfoEntity radiusCertInfoEntity = null;
        RadiusCertCacheEntity userCacheEntity = radiusCertCache.get(key);
        if (null != userCacheEntity) {
            radiusCertInfoEntity = RadiusCertInfoEntity.fromCacheEntity(userCacheEntity);
        }
        return Optional.ofNullable(radiusCertInfoEntity);
    }
}
