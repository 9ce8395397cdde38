/*
 * Cache entry for a user role holding only id, name and tenant id, stored in the cache named by
 * CACHE_NAME with the id as key. The static factory fills it from a UserRoleDbEntity.
 */
package com.huawei.campus.accesscommon.userrole.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

/**
 * Entry of the shared user role cache, keyed by role id.
 */
@CacheEntity(cacheName = UserRoleCacheEntity.CACHE_NAME)
public class UserRoleCacheEntity implements ICacheEntity {
    /**
     * Shared with the CacheConfig that attaches the role cache helper, so both refer to one cache.
     */
    public static final String CACHE_NAME = "ac_campus_usermgr_userrole";

    private static final long serialVersionUID = 6412377098713453109L;

    @CacheKeyField
    private String id;

    private String name;

    private String tenantId;

    /**
     * fromUserRoleDbEntity
     *
     * @param dbEntity row
     * @return cache entry, null for a null row
     */
    public static UserRoleCacheEntity fromUserRoleDbEntity(UserRoleDbEntity dbEntity) {
        // A null row gives a null entry; otherwise the three fields are copied across unchanged.
        if (dbEntity == null) {
            return null;
        }
        UserRoleCacheEntity cacheEntity = new UserRoleCacheEntity();
        cacheEntity.setId(dbEntity.getId());
        cacheEntity.setName(dbEntity.getName());
        cacheEntity.setTenantId(dbEntity.getTenantId());
        return cacheEntity;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
