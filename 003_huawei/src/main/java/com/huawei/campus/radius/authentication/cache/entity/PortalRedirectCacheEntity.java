/*
 * Cache entry under the cache name below, holding where and how a terminal is redirected for
 * portal login, along with its terminal IP, authentication type, session and tenant. The id is
 * both the cache key and the persistence id. There is no equals or hashCode override, so instances
 * compare by identity.
 */
package com.huawei.campus.radius.authentication.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

import javax.persistence.Id;

/**
 * Portal重定向缓存
 */
@CacheEntity(cacheName = PortalRedirectCacheEntity.CACHE_NAME)
public class PortalRedirectCacheEntity implements ICacheEntity {

    /**
     * Public so the class annotation and other code share one cache name.
     */
    public static final String CACHE_NAME = "ac_campus_radiusauth_portal_redirect";

    /**
     * Fixed to keep serialized entries readable across builds with a compatible field layout.
     */
    private static final long serialVersionUID = 6668237069129674389L;

    /**
     * id
     */
    @CacheKeyField
    @Id
    private String id;

    /**
     * 重定向url
     */
    private String redirectUrl;

    /**
     * 重定向类型
     */
    private int type;

    /**
     * 终端IP
     */
    private String terminalIp;

    /**
     * 认证方式
     */
    private String authType;

    /**
     * 会话id
     */
    private String sessionId;

    /**
     * 租户id
     */
    private String tenantId;

    public void setId(String id) {
        this.id = id;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * The type is a plain int and reads as 0 when not set.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    /**
     * Stored as text, whereas PortalMacFirstCacheEntity keeps its authType as an int.
     */
    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getId() {
        return id;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getType() {
        return type;
    }

    public String getTerminalIp() {
        return terminalIp;
    }

    public String getAuthType() {
        return authType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTenantId() {
        return tenantId;
    }
}
