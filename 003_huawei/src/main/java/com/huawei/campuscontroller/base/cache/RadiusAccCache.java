/*
 * Holds one accounting-session record in a named cache, keyed by session ID and tenant ID. It is
 * built from a RadiusAuthCache and can be turned back into one. The constructor copies the auth
 * record's fields and derives a stable online ID from the session ID. buildAuthCache reverses the
 * mapping, so an auth-style record can be rebuilt from what the cache holds.
 */
package com.huawei.campuscontroller.base.cache;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;

import java.nio.charset.Charset;
import java.util.Optional;
import java.util.UUID;

@CacheEntity(cacheName = RadiusAccCache.CACHE_NAME)
public class RadiusAccCache implements ICacheEntity {

    public static final String CACHE_NAME = "ac_campus_radius_accmap_cache";

    private static final long serialVersionUID = 8888988169288635950L;

    /**
     * sessionId 会话ID
     */
    @CacheKeyField
    private String sessionId;

    /**
     * tenantId 园区ID
     */
    @CacheKeyField
    private String tenantId;

    /**
     * userName 用户名
     */
    private String userName;

    /**
     * 缓存键部分
     */
    private String cacheKeyPart;

    /**
     * stationId 站点ID
     */
    private String stationId;

    /**
     * onlineId 在线ID
     */
    private UUID onlineId;

    /**
     * ip地址
     */
    private String ip;

    /**
     * 旧ip地址
     */
    private String oldIp;

    /**
     * 最后更新时间
     */
    private long lastUpdateDt;

    public RadiusAccCache() {
    }

    /**
     * sessionId must be non-null, or the UUID derivation throws. oldIp is not copied here, so it
     * stays null until setOldIp is called.
     */
    public RadiusAccCache(RadiusAuthCache cache) {
        this.sessionId = cache.getSessionId();
        this.stationId = cache.getStationId();
        this.tenantId = cache.getTenantId();
        this.cacheKeyPart = cache.getId();
        this.ip = cache.getIp();
        // nameUUIDFromBytes is deterministic, so the same session ID always yields the same online
        // ID. The bytes come from the platform default charset, so non-ASCII session IDs can map
        // differently on machines with different defaults.
        this.onlineId = UUID.nameUUIDFromBytes(sessionId.getBytes(Charset.defaultCharset()));
        this.lastUpdateDt = cache.getLastUpdateDt();
        // A record with no account gets an empty user name rather than null.
        this.userName = Optional.ofNullable(cache.getAccount()).map(AccountEntity::getAccountName).orElse("");
    }

    /**
     * cacheKeyPart goes back into the id it came from. lastUpdateDt is not carried over to the new
     * record.
     */
    public RadiusAuthCache buildAuthCache () {
        RadiusAuthCache cache = new RadiusAuthCache();
        cache.setSessionId(sessionId);
        cache.setStationId(stationId);
        cache.setTenantId(this.getTenantId());
        cache.setId(this.cacheKeyPart);
        cache.setIp(ip);
        cache.setOldIp(oldIp);
        cache.setOnlineUserId(onlineId);
        // This assumes a new RadiusAuthCache already holds an account object; if getAccount
        // returned null, this call would throw.
        cache.getAccount().setAccountName(this.getUserName());
        cache.setLoginAsg(true);
        return cache;
    }

    //-----------------------------------getter / setter-----------------------------------
    public String getSessionId() {
        return sessionId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCacheKeyPart() {
        return cacheKeyPart;
    }

    public String getStationId() {
        return stationId;
    }

    public UUID getOnlineId() {
        return onlineId;
    }

    public String getIp() {
        return ip;
    }

    public String getOldIp() {
        return oldIp;
    }

    public long getLastUpdateDt() {
        return lastUpdateDt;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCacheKeyPart(String cacheKeyPart) {
        this.cacheKeyPart = cacheKeyPart;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setOnlineId(UUID onlineId) {
        this.onlineId = onlineId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOldIp(String oldIp) {
        this.oldIp = oldIp;
    }

    public void setLastUpdateDt(long lastUpdateDt) {
        this.lastUpdateDt = lastUpdateDt;
    }
}
