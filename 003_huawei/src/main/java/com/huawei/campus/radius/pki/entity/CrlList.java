/*
 * Holds one tenant's X509 certificate revocation lists as a local cache entry, pairing a tenant id
 * with the list under the cache name given by LOCAL_CACHE_NAME.
 */
package com.huawei.campus.radius.pki.entity;

import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;

import java.security.cert.X509CRL;
import java.util.List;

/**
 * 内部CRL列表
 */
@LocalCacheEntity(localCacheName = CrlList.LOCAL_CACHE_NAME)
public class CrlList {
    /**
     * Used as the LocalCacheEntity annotation value, so it must remain a compile-time constant.
     */
    public static final String LOCAL_CACHE_NAME = "X509CRLSList";

    private String tenantId;

    private List<X509CRL> x509CRLS;

    public String getTenantId() {
        return tenantId;
    }

    public List<X509CRL> getX509CRLS() {
        return x509CRLS;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setX509CRLS(List<X509CRL> x509CRLS) {
        this.x509CRLS = x509CRLS;
    }
}
