/*
 * Caches one boolean portal verification result under a string key supplied by the caller.
 */
package com.huawei.campus.portal.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

import javax.persistence.Id;

/**
 * portal认证校验结果缓存实体
 *
 */
@CacheEntity(cacheName = PortalVerifyCacheEntity.CACHE_NAME)
public class PortalVerifyCacheEntity implements ICacheEntity {
    public static final String CACHE_NAME = "ac_campus_portalauth_portal_verify";

    private static final long serialVersionUID = -5973323918148929629L;
    /**
     * 缓存key
     */
    @CacheKeyField
    @Id
    private String key;
    /**
     * 认证结果
     */
    private boolean authResult;

    public String getKey() {
        return key;
    }

    /**
     * Reads false until it is set, the boolean default.
     */
    public boolean isAuthResult() {
        return authResult;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setAuthResult(boolean authResult) {
        this.authResult = authResult;
    }
}
