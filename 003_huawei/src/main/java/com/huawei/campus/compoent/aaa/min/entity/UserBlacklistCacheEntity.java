/*
 * Cache value for one user's lock state, stored under the userId field, which is marked as the
 * cache key.
 */
package com.huawei.campus.compoent.aaa.min.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

/**
 * Entry of the user blacklist cache; lockType -1 means not locked.
 */
@CacheEntity(cacheName = "ac_campus_usermgr_userblacklist")
public class UserBlacklistCacheEntity implements ICacheEntity {
    private static final long serialVersionUID = 1L;

    @CacheKeyField
    private String userId;

    /**
     * Primitive int, so an entry built without setLockType holds 0, not the -1 that marks an
     * unlocked user; unlocked entries must set -1 explicitly.
     */
    private int lockType;

    public String getUserId() {
        return userId;
    }

    public int getLockType() {
        return lockType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }
}
