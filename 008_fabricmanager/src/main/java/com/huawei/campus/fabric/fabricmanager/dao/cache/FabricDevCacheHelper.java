/*
 * Builds the cache helper for device entries keyed by a string, passing the cache configuration
 * straight to DefaultCacheHelper and replacing only its exception hook.
 */
package com.huawei.campus.fabric.fabricmanager.dao.cache;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.cache.helper.DefaultCacheHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric device info cache helper.
 *
 */
public class FabricDevCacheHelper extends DefaultCacheHelper<String, FabricDeviceCache> {
    private static final Logger log = LoggerFactory.getLogger(FabricDevCacheHelper.class);

    private static final long serialVersionUID = 4333755837476628716L;

    /**
     * constructor
     *
     * @param cacheConfig cacheConfig
     */
    public FabricDevCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Any failure the base helper reports here produces one fixed error log line. The operation
     * type and extra arguments are not logged, and nothing is rethrown.
     */
    @Override
    public void handleException(CacheOperType cacheOperType, Object... objects) {
        log.error("Failed to load fabric device cache info.");
    }
}
