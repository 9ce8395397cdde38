// Stand-in for the cache library's basic key-value operations.
package com.huawei.campus.cache.internal.interfaces;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface ICacheBasic<K, V> {
    V get(K key);

    Map<K, V> getAll(Collection<K> keys);

    void put(K key, V value);

    void putKv(K key, V value);

    void putAll(Map<? extends K, ? extends V> entries);

    void remove(K key);

    void removeAll(Collection<? extends K> keys);

    Set<K> keySet();

    void clear();
}
