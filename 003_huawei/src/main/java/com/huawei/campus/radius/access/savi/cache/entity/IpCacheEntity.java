/*
 * Keeps, under the IP key, the session ids bound to one IP address. The ids are the keys of a map
 * whose values are always the empty FILL string, so the map works as a set. The constructor seeds
 * one id, and addSessionId and removeSessionId change that set.
 */
package com.huawei.campus.radius.access.savi.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;

import java.util.HashMap;
import java.util.Map;

/**
 * description  ip与sessionId的绑定关系缓存，主要方便使用ip对终端进行下线查询；由于无线环境下一个ip
 * 可以关联多个会话id
 */
@CacheEntity(cacheName = IpCacheEntity.CACHE_NAME)
public class IpCacheEntity {

    public static final String CACHE_NAME = "ac_campus_savi_ip";

    private static final String FILL = "";

    @CacheKeyField
    private String ip;

    /**
     * Only the keys carry data. Adding an id that is already present leaves a single entry, and
     * removing an absent id does nothing.
     */
    private Map<String, String> sessionIds = new HashMap<>();

    public IpCacheEntity() {
    }

    public IpCacheEntity(String ip, String sessionId) {
        this.ip = ip;
        sessionIds.put(sessionId, FILL);
    }

    public void addSessionId(String sessionId) {
        sessionIds.put(sessionId, FILL);
    }

    public void removeSessionId(String sessionId) {
        sessionIds.remove(sessionId);
    }

    public String getIp() {
        return ip;
    }

    public Map<String, String> getSessionIds() {
        return sessionIds;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSessionIds(Map<String, String> sessionIds) {
        this.sessionIds = sessionIds;
    }
}
