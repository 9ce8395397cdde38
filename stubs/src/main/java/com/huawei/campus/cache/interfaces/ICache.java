// Stand-in for the cache library's named cache.
package com.huawei.campus.cache.interfaces;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.helper.ICacheHelper;
import com.huawei.campus.cache.internal.interfaces.ICacheBasic;

import java.util.List;

public interface ICache<K, V> extends ICacheBasic<K, V> {
    List<V> getAllByFilter();

    boolean replace(K key, V value);

    CacheConfig getCacheConfig();

    ICacheHelper<K, V> getCacheHelper();
}
