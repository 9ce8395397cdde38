/*
 * Keeps pending endpoint lookups as futures in one process-wide Guava loading cache keyed by
 * string, so a caller can pick up a future that an earlier caller stored. Entries expire 10
 * seconds after they are written, and the cache holds at most 8000 of them. On a miss the loader
 * stores an empty Optional, which getFutureCache turns into null. Storing a null future also reads
 * back as null.
 */
package com.huawei.campus.compoent.aaa.min.future.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;

import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存计算返回结果的缓存类
 */
public final class FutureEndpointCacheUtil {

    private static final Logger log = LoggerFactory.getLogger(FutureEndpointCacheUtil.class);

    /*获取本地缓存的超时时长*/
    private static final long EXPIRE_TIME = 10;

    /*缓存最大容量*/
    private static final long MAXIMUN_SIZE = 8000;

    /**
     * Values are wrapped in Optional because Guava caches reject null values, both from put and
     * from a loader.
     */
    private static final LoadingCache<String, Optional<ListenableFuture<EndpointEntity>>> FUTUREENDPOINTCACHE =
            CacheBuilder.newBuilder().expireAfterWrite(EXPIRE_TIME, TimeUnit.SECONDS)
                    .maximumSize(MAXIMUN_SIZE).recordStats()
                    .build(new FutureLocalCacheLoader());

    private FutureEndpointCacheUtil() {
    }

    /**
     * 放入缓存
     *
     * @param key 缓存的key
     * @param future 缓存的value
     */
    public static void setFutureEndPointLocalCache(String key, ListenableFuture<EndpointEntity> future) {
        FUTUREENDPOINTCACHE.put(key, Optional.ofNullable(future));
    }

    /**
     * 获取缓存
     *
     * @param key 缓存的key
     * @return Future
     */
    public static ListenableFuture<EndpointEntity> getFutureCache(String key) {
        try {
            // On a miss, get runs the loader and caches its empty Optional. The key then reads as
            // null until a later set overwrites it or the 10-second expiry removes it.
            Optional<ListenableFuture<EndpointEntity>> optional = FUTUREENDPOINTCACHE.get(key);
            if (!optional.isPresent()) {
                return null;
            } else {
                return optional.get();
            }
        } catch (ExecutionException e) {
            // This can only come from a loader that throws. The caller gets null, the same as for
            // a miss.
            log.error("getFuture failed.", e);
        }
        return null;
    }

    /**
     * CacheLoader类
     */
    private static class FutureLocalCacheLoader extends
        CacheLoader<String, Optional<ListenableFuture<EndpointEntity>>> {
        @Override
        public Optional<ListenableFuture<EndpointEntity>> load(String key) throws Exception {
            return Optional.empty();
        }
    }
}
