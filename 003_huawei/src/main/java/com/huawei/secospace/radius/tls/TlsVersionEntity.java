/*
 * Holds one tenant's TLS version string as the value type of the tenant-keyed local cache, which
 * the annotation names by LOCAL_CACHE_NAME; consumers fill it from messages and the loader fills
 * it from configuration.
 */
package com.huawei.secospace.radius.tls;

import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;

/**
 * Tls版本变更LocalCache扩展类。
 *
 */
@LocalCacheEntity(localCacheName = TlsVersionEntity.LOCAL_CACHE_NAME)
public class TlsVersionEntity {

    /**
     * 本地缓存名称.
     */
    public static final String LOCAL_CACHE_NAME = "TlsVersionEntity";

    /**
     * 租户ID.
     */
    private String tenantId;

    /**
     * Tls版本.
     */
    private String tlsVersions;

    public String getTenantId() {
        return tenantId;
    }

    public String getTlsVersions() {
        return tlsVersions;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTlsVersions(String tlsVersions) {
        this.tlsVersions = tlsVersions;
    }

}
