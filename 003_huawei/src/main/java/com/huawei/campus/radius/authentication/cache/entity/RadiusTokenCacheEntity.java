/*
 * A cache entry stored under CACHE_NAME that pairs keyPart, marked both as cache key and as JPA
 * id, with one boolean flag; Lombok's @Data generates accessors, equals, hashCode and toString
 * over both fields.
 */
package com.huawei.campus.radius.authentication.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

import javax.persistence.Id;

import lombok.Data;

/**
 * Radius令牌缓存实体
 *
 */
@CacheEntity(cacheName = RadiusTokenCacheEntity.CACHE_NAME)
@Data
public class RadiusTokenCacheEntity implements ICacheEntity {
    /**
     * 缓存名称
     */
    public static final String CACHE_NAME = "ac_campus_portalauth_radiustoken";
    private static final long serialVersionUID = 1L;

    @CacheKeyField
    @Id
    private String keyPart;

    private boolean rsaTokenCheck;
}
