/*
 * Cache-side form of a free-authentication policy, stored in the cache named by CACHE_NAME and
 * keyed by bindingId. It repeats the policy's fields, so a single cache read gives a caller the
 * full policy without a database query.
 */
package com.huawei.campus.accesscommon.macpolicy.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@CacheEntity(cacheName = MacPolicyCacheEntity.CACHE_NAME)
@ToString
public class MacPolicyCacheEntity implements ICacheEntity, Serializable {
    /**
     * cache name
     */
    public static final String CACHE_NAME = "ac_campus_usermgr_macfreeauth_policy";

    private static final long serialVersionUID = 1L;

    /**
     * The service looks entries up with either a user id or a user-group id, so this key must hold
     * the id the policy is bound to for those reads to hit.
     */
    @CacheKeyField
    private String bindingId;

    private String id;

    private String tenantId;

    private String name;

    private String description;

    private boolean enableFreeAuth;

    private int freeAuthPeriod;

    private String freeAuthPeriodUnit;

    private boolean enableDefer;

    private int deferPeriod;

    private String deferPeriodUnit;
}
