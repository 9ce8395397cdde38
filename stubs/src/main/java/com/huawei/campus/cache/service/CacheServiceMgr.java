// Stand-in for the cache library's entry point: named in-process caches that keep their entries; a miss is
// loaded through the cache's helper when one is attached.
package com.huawei.campus.cache.service;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.helper.ICacheHelper;
import com.huawei.campus.cache.interfaces.ICache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CacheServiceMgr {
    private static final ICacheService SERVICE = new LocalCacheService();

    public static ICacheService getCacheService() {
        return SERVICE;
    }

    private static final class LocalCacheService implements ICacheService {
        private final Map<String, LocalCache<?, ?>> caches = new ConcurrentHashMap<>();

        @Override
        @SuppressWarnings("unchecked")
        public <K, V> ICache<K, V> getCache(String cacheName) {
            return (ICache<K, V>) caches.computeIfAbsent(cacheName,
                name -> new LocalCache<>(new CacheConfig(name, Object.class, null)));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attachHelper(CacheConfig config, ICacheHelper<?, ?> helper) {
            LocalCache<Object, Object> cache = (LocalCache<Object, Object>) caches.computeIfAbsent(
                config.getCacheName(), name -> new LocalCache<>(config));
            cache.config = config;
            cache.helper = (ICacheHelper<Object, Object>) helper;
        }
    }

    private static final class LocalCache<K, V> implements ICache<K, V> {
        private final Map<K, V> entries = new ConcurrentHashMap<>();

        private volatile CacheConfig config;

        private volatile ICacheHelper<K, V> helper;

        LocalCache(CacheConfig config) {
            this.config = config;
        }

        @Override
        public V get(K key) {
            if (key == null) {
                return null;
            }
            V value = entries.get(key);
            if (value == null && helper != null) {
                value = helper.load(key);
                if (value != null) {
                    entries.put(key, value);
                }
            }
            return value;
        }

        @Override
        public Map<K, V> getAll(Collection<K> keys) {
            Map<K, V> result = new LinkedHashMap<>();
            if (keys != null) {
                for (K key : keys) {
                    V value = get(key);
                    if (value != null) {
                        result.put(key, value);
                    }
                }
            }
            return result;
        }

        @Override
        public List<V> getAllByFilter() {
            return new ArrayList<>(entries.values());
        }

        @Override
        public void put(K key, V value) {
            if (key != null && value != null) {
                entries.put(key, value);
            }
        }

        @Override
        public void putKv(K key, V value) {
            put(key, value);
        }

        @Override
        public void putAll(Map<? extends K, ? extends V> map) {
            if (map != null) {
                map.forEach(this::put);
            }
        }

        @Override
        public boolean replace(K key, V value) {
            return key != null && value != null && entries.replace(key, value) != null;
        }

        @Override
        public void remove(K key) {
            if (key != null) {
                entries.remove(key);
            }
        }

        @Override
        public void removeAll(Collection<? extends K> keys) {
            if (keys != null) {
                keys.forEach(this::remove);
            }
        }

        @Override
        public Set<K> keySet() {
            return new HashSet<>(entries.keySet());
        }

        @Override
        public void clear() {
            entries.clear();
        }

        @Override
        public CacheConfig getCacheConfig() {
            return config;
        }

        @Override
        public ICacheHelper<K, V> getCacheHelper() {
            return helper;
        }
    }
}
