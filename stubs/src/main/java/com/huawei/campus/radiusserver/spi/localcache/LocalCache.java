// Stand-in for the RADIUS server SPI's local cache: an in-process loading cache with expiry.
package com.huawei.campus.radiusserver.spi.localcache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class LocalCache<K, V> {
    private final String name;

    private final LoadingCache<K, Optional<V>> cache;

    public LocalCache(String name, long expireSeconds, long maxSize, Function<K, V> loader) {
        this.name = name;
        this.cache = CacheBuilder.newBuilder().expireAfterWrite(expireSeconds, TimeUnit.SECONDS).maximumSize(maxSize)
            .build(CacheLoader.from(key -> Optional.ofNullable(loader.apply(key))));
    }

    public String getName() {
        return name;
    }

    /** The cached value, loaded on a miss; null when the loader has none. */
    public V get(K key) {
        return key == null ? null : cache.getUnchecked(key).orElse(null);
    }

    public void put(K key, V value) {
        if (key != null) {
            cache.put(key, Optional.ofNullable(value));
        }
    }

    /** The loaded entries (without the keys whose loader had no value). */
    public Map<K, V> asMap() {
        Map<K, V> map = new LinkedHashMap<>();
        cache.asMap().forEach((key, value) -> value.ifPresent(v -> map.put(key, v)));
        return map;
    }

    public void remove(K key) {
        if (key != null) {
            cache.invalidate(key);
        }
    }
}
