/*
 * Records, per terminal MAC, the tenant and the session ids still waiting to be handled, each
 * stamped with the time it was added. SaviOfflineCheckSchedule.removeExpired reads these stamps to
 * drop sessions older than the tenant's timeout.
 */
package com.huawei.campus.radius.access.savi.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;

import java.util.HashMap;
import java.util.Map;

/**
 * description 用于离线表缓存使用；可以用于定时任务对mac超时未认证进行离线表处理
 */
@CacheEntity(cacheName = OffLineCacheEntity.CACHE_NAME)
public class OffLineCacheEntity {

    public static final String CACHE_NAME = "ac_campus_savi_offline";

    @CacheKeyField
    private String mac;

    private String tenantId;

    /**
     * Maps session id to System.currentTimeMillis() at insertion. A session expires once now minus
     * this value exceeds the tenant timeout, which is 30000 ms by default.
     */
    private Map<String, Long> sessionIds = new HashMap<>();

    public OffLineCacheEntity() {
    }

    public OffLineCacheEntity(String tenantId, String mac, String sessionId) {
        this.tenantId = tenantId;
        this.mac = mac;
        // The constructor stamps its single session with the current time, so its age starts at
        // zero.
        sessionIds.put(sessionId, System.currentTimeMillis());
    }

    public String getMac() {
        return mac;
    }

    public String getTenantId() {
        return tenantId;
    }

    public Map<String, Long> getSessionIds() {
        return sessionIds;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setSessionIds(Map<String, Long> sessionIds) {
        this.sessionIds = sessionIds;
    }
}
