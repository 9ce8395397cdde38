/*
 * Keeps, under the MAC key, the session ids bound to one terminal MAC. The ids are the keys of a
 * map whose values are always the empty FILL string, so the map acts as a set. The constructor
 * seeds one id, and addSessionId and removeSessionId grow or shrink it.
 */
package com.huawei.campus.radius.access.savi.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;

import java.util.HashMap;
import java.util.Map;

/**
 * description  mac与sessionId的绑定关系缓存，主要方便使用mac对终端进行下线查询；由于无线环境下一个mac
 * 可以关联多个会话id
 */
@CacheEntity(cacheName = MacCacheEntity.CACHE_NAME)
public class MacCacheEntity {

    public static final String CACHE_NAME = "ac_campus_savi_mac";

    private static final String FILL = "";

    @CacheKeyField
    private String mac;

    /**
     * Only the keys carry data. A duplicate id leaves one entry, and removing an unknown id is a
     * no-op.
     */
    private Map<String, String> sessionIds = new HashMap<>();

    public MacCacheEntity() {
    }

    public MacCacheEntity(String mac, String sessionId) {
        this.mac = mac;
        sessionIds.put(sessionId, FILL);
    }

    public void addSessionId(String sessionId) {
        sessionIds.put(sessionId, FILL);
    }

    public void removeSessionId(String sessionId) {
        sessionIds.remove(sessionId);
    }

    public String getMac() {
        return mac;
    }

    public Map<String, String> getSessionIds() {
        return sessionIds;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSessionIds(Map<String, String> sessionIds) {
        this.sessionIds = sessionIds;
    }
}
