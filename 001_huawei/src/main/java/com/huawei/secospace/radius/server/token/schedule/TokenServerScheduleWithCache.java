/*
 * Resynchronizes in-memory server state from the token-server local cache on each run. One shared
 * instance is handed out as a Runnable. Each run walks the cache's map view and passes every
 * stored entity to refreshServerCache. The rate and delay constants, 60 each, are exposed for
 * whatever code schedules this task.
 */
package com.huawei.secospace.radius.server.token.schedule;

import com.huawei.secospace.component.radiustokenserver.domain.RadiusTokenEntity;
import com.huawei.secospace.radius.server.token.cache.TokenServerLocalCacheMgr;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 动态令牌本地缓存与内存同步
 */
public final class TokenServerScheduleWithCache implements Runnable {

    /**
     * 动态令牌检测频率
     */
    public static final int TOKEN_CACHE_REFRESH_RATE = 60;

    /**
     * 初始化同步延迟
     */
    public static final int TOKEN_CACHE_REFRESH_DELAY = 60;

    /**
     * Eager singleton: the constructor is private, so getInstance is the only way to reach this
     * task.
     */
    private static final TokenServerScheduleWithCache INSTANCE = new TokenServerScheduleWithCache();

    private static final Logger LOGGER = LoggerFactory.getLogger(TokenServerScheduleWithCache.class);

    /**
     * 私有默认构造函数.
     */
    private TokenServerScheduleWithCache() {

    }

    /**
     * 单例，获取自身实例
     *
     * @return 自身实例
     */
    public static TokenServerScheduleWithCache getInstance() {
        return INSTANCE;
    }

    /**
     * 动态令牌内存同步，1分钟同步一次
     */
    @Override
    public void run() {
        LOGGER.info("synchronize TokenServer Memory with local cache per minute.");
        // The map is a live view of the cache, so entries changed or removed while the loop runs
        // may or may not be visited.
        ConcurrentMap<String, RadiusTokenEntity> tokenLocalCache
                = TokenServerLocalCacheMgr.TOKEN_SERVER_DTO_LOCAL_CACHE.asMap();
        for (Map.Entry<String, RadiusTokenEntity> tokenEntry : tokenLocalCache.entrySet()) {
            // Keys are ignored and only the entity values are refreshed. An empty cache makes the
            // run do nothing apart from logging.
            TokenServerLocalCacheMgr.getINSTANCE().refreshServerCache(tokenEntry.getValue());
        }
    }
}
