/*
 * Looks up a TACACS shell template by id, first in the shared cache
 * "ac_campus_devadmin_shell_template" and then through ExternalServiceInvoker.queryShellTempById,
 * using one instance created when the class loads.
 */
package com.huawei.campus.tacacs.cache.dao;

import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.ShellTempCfg;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.tacacs.cache.entity.ShellTempCacheEntity;
import com.huawei.campus.tacacs.process.ExternalServiceInvoker;

/**
 * Tacacs shell template dao.
 */
public final class ShellTempCacheDao {
    private static final ShellTempCacheDao INSTANCE = new ShellTempCacheDao();

    private ShellTempCacheDao() {
    }

    public static ShellTempCacheDao getInstance() {
        return INSTANCE;
    }

    /**
     * Get ShellTempCacheEntity using id.
     *
     * @param key cache key
     * @return ShellTempCacheEntity
     */
    public ShellTempCacheEntity getCache(String key) {
        final ICache<String, ShellTempCacheEntity> cacheApi = getShellTempCacheApi();
        // An unavailable cache makes the whole lookup return null, with no fallback to the
        // external service.
        if (null == cacheApi) {
            return null;
        }

        ShellTempCacheEntity cache = cacheApi.get(key);
        if (null != cache) {
            return cache;
        }

        // A cache miss queries the external service. A non-null configuration is wrapped in a new
        // ShellTempCacheEntity that is returned but not put into the cache, so repeated misses
        // each query again; a null answer is returned as null.
        final ShellTempCfg cfg = ExternalServiceInvoker.queryShellTempById(key);
        if (null != cfg) {
            cache = new ShellTempCacheEntity(cfg);
        }

        return cache;
    }

    /**
     * Get shell template cache api.
     *
     * @return shell template cache api
     */
    private ICache<String, ShellTempCacheEntity> getShellTempCacheApi() {
        return CacheServiceMgr.getCacheService().getCache("ac_campus_devadmin_shell_template");
    }
}
