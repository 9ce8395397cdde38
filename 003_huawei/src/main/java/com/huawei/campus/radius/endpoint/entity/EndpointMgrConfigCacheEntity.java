/*
 * Cache value that pairs a tenant ID with that tenant's auto MAC switch. It is stored in the cache
 * named by CACHE_NAME and, like the identify entity, implements ICacheEntity.
 */
package com.huawei.campus.radius.endpoint.entity;

import com.huawei.campus.cache.entity.ICacheEntity;

import java.io.Serial;

import lombok.Data;

/**
 * associate between tenant and entity
 *
 */
@Data
public class EndpointMgrConfigCacheEntity implements ICacheEntity {
    public static final String CACHE_NAME = "ac_campus_endpointmgr_config";

    @Serial
    private final static long serialVersionUID = 7817653372184072347L;

    /**
     * tenant Id
     */
    private String tenantId;

    /**
     * auto Mac enabled
     */
    private boolean autoMac;
}
