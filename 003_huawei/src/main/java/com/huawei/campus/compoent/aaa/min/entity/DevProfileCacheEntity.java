/*
 * Cache value for a device profile, stored under its id field, which is marked as the cache key.
 * The CoA tests put it into the cache under the same string as its id and give it one
 * CoaTypeAttrEntity per CoA type, for example "ReAuth".
 */
package com.huawei.campus.compoent.aaa.min.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

import java.util.List;

/**
 * Entry of the device profile cache: the CoA attributes of a device profile.
 */
@CacheEntity(cacheName = "ac_campus_accesscfg_devprofile")
public class DevProfileCacheEntity implements ICacheEntity {
    private static final long serialVersionUID = 1L;

    @CacheKeyField
    private String id;

    /**
     * Null until set, so readers get null rather than an empty list for a profile whose attributes
     * were never assigned.
     */
    private List<CoaTypeAttrEntity> radiusAttributes;

    public String getId() {
        return id;
    }

    public List<CoaTypeAttrEntity> getRadiusAttributes() {
        return radiusAttributes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRadiusAttributes(List<CoaTypeAttrEntity> radiusAttributes) {
        this.radiusAttributes = radiusAttributes;
    }
}
