package com.huawei.campus.tacacs.cache.dao;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.tacacs.cache.entity.CommonRuleCacheEntity;

import java.util.List;

/**
 * Tacacs rule common entity dao.
 *
 * @param <T> cache entity type.
 */
public interface IRuleCommonCacheApi<T> {
    T getCache(String key);

    List<CommonRuleCacheEntity> getAllByTenant(String tenantId);

    /**
     * May return null when the cache service has no such cache. Callers check for it.
     */
    ICache<String, T> getRuleCacheApi();
}
