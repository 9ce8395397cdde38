/*
 * Cache record, stored in the named cache and keyed by user ID, that holds a dynamic validation
 * code together with the terminal MAC it goes with and a numeric time value.
 */
package com.huawei.campus.portal.authentication.reset.pwd.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

/**
 * 动态验证码缓存entity
 *
 */
@CacheEntity(cacheName = DynamicValidCodeCacheEntity.CACHE_NAME)
public class DynamicValidCodeCacheEntity implements ICacheEntity {
    public static final String CACHE_NAME = "ac_campus_portalauth_dynamicvalidcode";

    /**
     * Fixed serialization ID, so cached copies stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -2785262410544017130L;
    /**
     * 用户id
     */
    @CacheKeyField
    private String userId;

    /**
     * 终端mac
     */
    private String terminalMac;

    /**
     * 动态验证码
     */
    private String dynamicValidCode;

    /**
     * Stored exactly as the caller sets it; the class sets no default, so an unset time reads 0.
     */
    private long time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTerminalMac() {
        return terminalMac;
    }

    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    public String getDynamicValidCode() {
        return dynamicValidCode;
    }

    public void setDynamicValidCode(String dynamicValidCode) {
        this.dynamicValidCode = dynamicValidCode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
