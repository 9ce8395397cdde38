// Stand-in for the RADIUS server SPI's local cache factory.
package com.huawei.campus.radiusserver.spi.localcache;

import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;

import java.util.List;
import java.util.function.Function;

public final class LocalCacheUtil {
    private LocalCacheUtil() {
    }

    public static <K, V> LocalCache<K, V> createLocalCache(Class<V> type, long expireSeconds, long maxSize,
        Function<K, V> loader) {
        return new LocalCache<>(nameOf(type), expireSeconds, maxSize, loader);
    }

    public static <K, V> LocalCache<K, List<V>> createLocalCacheList(Class<V> type, long expireSeconds,
        long maxSize, Function<K, List<V>> loader) {
        return new LocalCache<>(nameOf(type), expireSeconds, maxSize, loader);
    }

    private static String nameOf(Class<?> type) {
        LocalCacheEntity entity = type.getAnnotation(LocalCacheEntity.class);
        return entity == null ? type.getName() : entity.localCacheName();
    }
}
