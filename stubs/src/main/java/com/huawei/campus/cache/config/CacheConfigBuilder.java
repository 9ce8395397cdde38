// Stand-in for the cache library's lookup of a cache's description by name.
package com.huawei.campus.cache.config;

public class CacheConfigBuilder {
    public static CacheConfig getCacheConfig(String cacheName) {
        return new CacheConfig(cacheName, Object.class, null);
    }
}
