/*
 * Maps a terminal ID, which is the cache key, to the session ID used in its authentication, so a
 * session record can be found from the terminal.
 */
package com.huawei.campus.portal.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

/**
 * session ID和终端ID的映射关系
 *
 */
@CacheEntity(cacheName = TerminalToSessionCacheEntity.CACHE_NAME)
public class TerminalToSessionCacheEntity implements ICacheEntity {
    /**
     * cache名
     */
    public static final String CACHE_NAME = "ac_campus_portalauth_terminalmap";

    /**
     * Fixed serialization ID for cached copies.
     */
    private static final long serialVersionUID = -492716894955123380L;

    /**
     * cache key:终端ID
     */
    @CacheKeyField
    private String terminalId;

    /**
     * 认证所用sessionId
     */
    private String sessionId;

    public String getTerminalId() {
        return terminalId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * Replaces any earlier session ID on this object; each entry holds only one session per
     * terminal.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
