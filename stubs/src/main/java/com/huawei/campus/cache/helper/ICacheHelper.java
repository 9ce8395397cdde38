// Stand-in for the cache library's helper of one cache: loads a missing entry and converts database rows.
package com.huawei.campus.cache.helper;

import com.huawei.campus.cache.constant.CacheOperType;

public interface ICacheHelper<K, V> {
    V load(K key);

    V convertToCache(Object dbEntity);

    void handleException(CacheOperType type, Object... objects);
}
