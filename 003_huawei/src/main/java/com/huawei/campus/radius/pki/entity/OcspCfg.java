/*
 * Wraps a single OcspEntity so it can be stored as the local cache entry named by
 * LOCAL_CACHE_NAME. Unlike the CRL and root certificate entries, it carries no tenant id.
 */
package com.huawei.campus.radius.pki.entity;

import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.OcspEntity;
import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;

/**
 * OCSP本地缓存对象
 */
@LocalCacheEntity(localCacheName = OcspCfg.LOCAL_CACHE_NAME)
public class OcspCfg {
    public static final String LOCAL_CACHE_NAME = "OcspCfg";

    private OcspEntity ocspEntity;

    public OcspEntity getOcspEntity() {
        return ocspEntity;
    }

    public void setOcspEntity(OcspEntity ocspEntity) {
        this.ocspEntity = ocspEntity;
    }
}
