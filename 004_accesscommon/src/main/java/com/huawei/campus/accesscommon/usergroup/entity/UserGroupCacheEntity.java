/*
 * Cache-side copy of a user group, stored in the cache named by CACHE_NAME and keyed on its id
 * field. The static factory builds an entry from a UserGroupDbEntity by copying every field one to
 * one. The accessors then serve readers of the cache without touching the database.
 */
package com.huawei.campus.accesscommon.usergroup.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

/**
 * Entry of the shared user group cache, keyed by group id.
 */
@CacheEntity(cacheName = UserGroupCacheEntity.CACHE_NAME)
public class UserGroupCacheEntity implements ICacheEntity {
    /**
     * The same constant is handed to the CacheConfig that attaches the group cache helper, so the
     * annotation and the helper refer to one cache; changing it renames both.
     */
    public static final String CACHE_NAME = "ac_campus_usermanager_usergroup";

    private static final long serialVersionUID = -4725316804118790032L;

    @CacheKeyField
    private String id;

    private String name;

    private String fullName;

    private String parentId;

    private String description;

    private String bsid;

    private String tenantId;

    private String tenantName;

    /**
     * fromUserGroupDbEntity
     *
     * @param dbEntity row
     * @return cache entry, null for a null row
     */
    public static UserGroupCacheEntity fromUserGroupDbEntity(UserGroupDbEntity dbEntity) {
        // A null row gives null rather than an empty entry, so callers can tell a missing group
        // apart.
        if (dbEntity == null) {
            return null;
        }
        // The copy follows the eight fields of the row in order. A new field added to both classes
        // must also be copied here, or the cache entry will carry null for it.
        UserGroupCacheEntity cacheEntity = new UserGroupCacheEntity();
        cacheEntity.setId(dbEntity.getId());
        cacheEntity.setName(dbEntity.getName());
        cacheEntity.setFullName(dbEntity.getFullName());
        cacheEntity.setParentId(dbEntity.getParentId());
        cacheEntity.setDescription(dbEntity.getDescription());
        cacheEntity.setBsid(dbEntity.getBsid());
        cacheEntity.setTenantId(dbEntity.getTenantId());
        cacheEntity.setTenantName(dbEntity.getTenantName());
        return cacheEntity;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getDescription() {
        return description;
    }

    public String getBsid() {
        return bsid;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }
}
