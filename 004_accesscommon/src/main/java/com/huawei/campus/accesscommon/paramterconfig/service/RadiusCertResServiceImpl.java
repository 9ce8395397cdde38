/*
 * Serves per-tenant RADIUS certificates through a process-local Guava cache keyed
 * tenantId#certType. On a miss, RadiusCertLocalCacheLoader reads the shared cache service.
 * getTrustCertByTenantId takes the TRUST entry, parses its Base64 content as X.509 and returns the
 * certificate's encoded bytes as Base64 text. Local entries expire one day after being written,
 * and at most 10000 are kept. clearLocalCache drops one entry so the next read reloads it from the
 * shared cache.
 */
package com.huawei.campus.accesscommon.paramterconfig.service;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertCacheEntity;
import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertInfoEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类或方法的功能描述：<p> RADIUS证书鉴权service</p>
 *
 */
public final class RadiusCertResServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(RadiusCertResServiceImpl.class);

    // 本地缓存最大记录数
    private static final int RADIUS_CERT_LOCAL_CACHE_MAX_RECORDS = 10000;

    // 缓存过期1天
    private static final int RADIUS_CERT_LOCAL_CACHE_LIFE = 1;

    // UTF-8编码
    private static final String CHARSET_NAME = "UTF-8";

    // 信任证书类型
    private static final String RADIUS_TRUST_CER_TYPE = "TRUST";

    // RADIUS证书本地缓存
    private static final LoadingCache<String, Optional<RadiusCertInfoEntity>> RADIUS_CERT_LOCAL_CACHE =
        CacheBuilder.newBuilder()
            .maximumSize(RADIUS_CERT_LOCAL_CACHE_MAX_RECORDS)
            .expireAfterWrite(RADIUS_CERT_LOCAL_CACHE_LIFE, TimeUnit.DAYS)
            .recordStats()
            .build(new RadiusCertLocalCacheLoader());

    private static RadiusCertResServiceImpl instance = new RadiusCertResServiceImpl();

    private RadiusCertResServiceImpl() {
    }

    public static RadiusCertResServiceImpl getInstance() {
        return instance;
    }

    /**
     * Returns null when no TRUST entry exists, when the lookup fails or when parsing fails.
     */
    public String getTrustCertByTenantId(String tenantId) {
        RadiusCertInfoEntity radiusCert = getCacheByTenantAndCertType(tenantId, RADIUS_TRUST_CER_TYPE);
        if (radiusCert == null) {
            return null;
        }

        // Only the first certificate in the decoded bytes is read. The result is Base64 of
        // getEncoded(), so it may differ in form from the stored text.
        try (ByteArrayInputStream bin = new ByteArrayInputStream(Base64.decodeBase64(radiusCert.getContent()))) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate oCert = (X509Certificate) cf.generateCertificate(bin);
            if(null == oCert) {
                return null;
            }

            // Base64 output is ASCII only, so decoding it as UTF-8 gives back the same characters.
            return new String(Base64.encodeBase64(oCert.getEncoded()), CHARSET_NAME);
        } catch (IOException | CertificateException ignored) {
            log.error("Get Certificate from Radius.cer fail.");
        }

        return null;
    }

    public RadiusCertInfoEntity getCacheByTenantAndCertType(String tenantId, String certType) {
        // tenantId must not contain '#', because the cache helper splits at the first one. Tenant
        // "a#b" with type "TRUST" gives key "a#b#TRUST", which the helper reads as tenant "a" and
        // type "b#TRUST".
        String key = tenantId + '#' + certType;
        try {
            Optional<RadiusCertInfoEntity> radiusCert = RADIUS_CERT_LOCAL_CACHE.get(key);
            // An empty Optional means the shared cache had no entry or was unavailable. That empty
            // result stays cached locally.
            if (null == radiusCert || !radiusCert.isPresent()) {
                return null;
            }
            return radiusCert.get();

        } catch (Exception e) {
            log.error("getCacheUserByNameAndTenant failed.", e);
            return null;
        }
    }

    /**
     * Invalidates only the local entry. The shared cache is untouched, so the next read returns
     * whatever the shared cache then holds.
     */
    public void clearLocalCache(String tenantId, String certType) {
        RADIUS_CERT_LOCAL_CACHE.invalidate(tenantId + '#' + certType);
    }

    /**
     * get radius cert cache service
     *
     * @return ICache
     */
    public ICache<String, RadiusCertCacheEntity> getRadiusCertCacheService() {
        // A null service makes the loader return an empty result, which is then cached for up to a
        // day.
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (null == cacheService) {
            log.info("RadiusCertCacheEntity ICacheService is null.");
            return null;
        }
        return cacheService.getCache(RadiusCertCacheEntity.CACHE_NAME);
    }
}
