/*
 * Cache entry stored in the ac_campus_netcfg_apmesh_role cache, with one string field that acts as
 * its key.
 */
package com.huawei.ap.apmesh.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Apmesh role cache entity, keyed by the mesh role
 */
@CacheEntity(cacheName = "ac_campus_netcfg_apmesh_role")
@Getter
@Setter
@ToString
public class ApmeshRoleCacheEntity implements ICacheEntity {
    /**
     * The annotated field is the entry's only field and its sole cache key.
     */
    @CacheKeyField
    private String moshRole;

    private static final long serialVersionUID = -5224517162259231486L;
}
