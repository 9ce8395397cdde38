// Stand-in for the cache library's service of named caches.
package com.huawei.campus.cache.service;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.helper.ICacheHelper;
import com.huawei.campus.cache.interfaces.ICache;

public interface ICacheService {
    <K, V> ICache<K, V> getCache(String cacheName);

    void attachHelper(CacheConfig config, ICacheHelper<?, ?> helper);
}
