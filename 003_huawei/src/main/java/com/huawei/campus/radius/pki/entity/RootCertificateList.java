/*
 * Holds one tenant's root certificates as a local cache entry, under the cache name given by
 * LOCAL_CACHE_NAME. It has the same tenant-plus-list shape as CrlList.
 */
package com.huawei.campus.radius.pki.entity;

import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RootCertificate;
import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;

import java.util.List;

/**
 * 根证书列表
 */
@LocalCacheEntity(localCacheName = RootCertificateList.LOCAL_CACHE_NAME)
public class RootCertificateList {
    public static final String LOCAL_CACHE_NAME = "RootCertificateList";

    private String tenantId;

    private List<RootCertificate> rootCertificates;

    public String getTenantId() {
        return tenantId;
    }

    public List<RootCertificate> getRootCertificates() {
        return rootCertificates;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * The list is stored by reference and not copied, so later changes to the caller's list show
     * through this entry.
     */
    public void setRootCertificates(List<RootCertificate> rootCertificates) {
        this.rootCertificates = rootCertificates;
    }
}
