/*
 * Cache value holding one tenant's identify switch, stored under CACHE_NAME; EndpointGroupUtil's
 * loader returns enable when an entry for the tenant exists.
 */
package com.huawei.campus.radius.endpoint.entity;

import com.huawei.campus.cache.entity.ICacheEntity;

import java.io.Serial;

import lombok.Data;

/**
 * identify config cache object
 *
 */
@Data
public class EndpointIdentifyConfigCacheEntity implements ICacheEntity {
    public static final String CACHE_NAME = "campus:ac_campus_endpoint_tenant_config";

    @Serial
    private final static long serialVersionUID = -2146231518284476223L;

    /**
     * 租户ID
     */
    private String tenantId;

    /**
     * 是否开启识别
     */
    private boolean enable;
}
