/*
 * Stores one tenant's running success and failure counts; AlarmUtil reads and writes it in the
 * shared cache by tenant ID.
 */
package com.huawei.campus.alarm;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@CacheEntity(cacheName = AuthSuccessRateCacheEntity.CACHE_NAME)
public class AuthSuccessRateCacheEntity implements ICacheEntity {
    /**
     * 缓存区名称
     */
    public static final String CACHE_NAME = "ac_campus_auth_success_rate";

    private static final long serialVersionUID = 8868237069129674389L;

    @CacheKeyField
    @Id
    private String tenantId;

    /**
     * The success and failed counters hold totals summed over every flush from AlarmUtil.save.
     */
    private int success;

    private int failed;

    /**
     * Holds milliseconds from System.currentTimeMillis, set only when AlarmUtil first creates the
     * entry.
     */
    private long timestamps;
}
