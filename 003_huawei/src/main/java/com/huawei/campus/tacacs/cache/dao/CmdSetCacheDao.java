/*
 * Looks up a TACACS command set by id, first in the shared cache "ac_campus_devadmin_cmdset" and
 * then through ExternalServiceInvoker.queryCmdSetById, all through one eagerly created shared
 * instance.
 */
package com.huawei.campus.tacacs.cache.dao;

import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.CmdSetCfg;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.tacacs.cache.entity.CmdSetCacheEntity;
import com.huawei.campus.tacacs.process.ExternalServiceInvoker;

/**
 * Tacacs command set entity dao.
 */
public final class CmdSetCacheDao {
    private static final CmdSetCacheDao INSTANCE = new CmdSetCacheDao();

    private CmdSetCacheDao() {
    }

    public static CmdSetCacheDao getInstance() {
        return INSTANCE;
    }

    /**
     * Get cmdSet cache.
     *
     * @param key cmdSet id.
     * @return CmdSetCacheEntity
     */
    public CmdSetCacheEntity getCache(String key) {
        final ICache<String, CmdSetCacheEntity> cacheApi = getCmdSetCacheApi();
        // When the cache service has no such cache, null is returned at once and the external
        // query is never tried.
        if (null == cacheApi) {
            return null;
        }

        CmdSetCacheEntity cache = cacheApi.get(key);
        if (null != cache) {
            return cache;
        }

        // On a cache miss, the remote configuration is wrapped in a new entity and returned
        // without being stored, so the next miss for the same id queries again. A null answer
        // leaves the result null.
        final CmdSetCfg cfg = ExternalServiceInvoker.queryCmdSetById(key);
        if (null != cfg) {
            cache = new CmdSetCacheEntity(cfg);
        }

        return cache;
    }

    /**
     * Get cmdSet cache api.
     *
     * @return cmdSet cache api
     */
    private ICache<String, CmdSetCacheEntity> getCmdSetCacheApi() {
        return CacheServiceMgr.getCacheService().getCache("ac_campus_devadmin_cmdset");
    }
}
