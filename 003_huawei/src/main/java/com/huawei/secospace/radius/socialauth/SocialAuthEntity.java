/*
 * Holds one tenant's social-media authentication settings: the tenant id, a user group, and role
 * ids parsed from a JSON string array. SocialConfigSchedule builds these objects and keeps them in
 * a local cache keyed by tenant id.
 */
package com.huawei.secospace.radius.socialauth;

import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;

import java.util.List;

@LocalCacheEntity(localCacheName = SocialAuthEntity.LOCAL_CACHE_NAME)
public class SocialAuthEntity {
    /**
     * Cached name.
     */
    public static final String LOCAL_CACHE_NAME = "SocialMediaConfigEntity";

    private String tenantId;
    private String userGroup;
    /**
     * Stays null when the role-id lookup failed, and is an empty list when the configured value
     * was blank.
     */
    private List<String> roleIds;

    public String getTenantId() {
        return tenantId;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public List<String> getRoleIds() {
        return roleIds;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }
}
