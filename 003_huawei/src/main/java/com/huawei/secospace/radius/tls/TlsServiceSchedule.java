/*
 * Keeps each tenant's TLS version setting in a local cache keyed by tenant ID. Change messages
 * write entries straight into it, and loadTlsVersionFromCfg is registered as the cache's loader,
 * which builds an entry from the parameter-config service. initLocalCache must run before
 * linstenerTlsVersion, queryTenantTlsCfg or getTlsVersionEntityLocalCache is used, because the
 * cache field stays null until then and every method reaches the cache through it.
 */
package com.huawei.secospace.radius.tls;

import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigApiOutput;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigDto;
import com.huawei.campus.radiusserver.spi.localcache.LocalCache;
import com.huawei.campus.radiusserver.spi.localcache.LocalCacheUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tls配置变更服务，可以写，也可以读，本地缓存(LocalCache)
 *
 */
public final class TlsServiceSchedule {

    private static final Logger LOGGER = LoggerFactory.getLogger(TlsServiceSchedule.class);

    /**
     * Passed with NUM_10000 as the two numeric settings of createLocalCache.
     */
    private static final long NUM_CLEAR = 3600L;

    private static final long NUM_10000 = 12000L;

    private static final String TLS_PARAMETER_KEY = "config.radius.tls.version";

    private static final String TLS_PARAMETER_SERVICETYPE = "radiusTlsVersionType";

    /**
     * Shared by all static methods and assigned only in initLocalCache.
     */
    private static LocalCache<String, TlsVersionEntity> tlsVersionEntityLocalCache;

    private TlsServiceSchedule() {

    }

    /**
     * 监听TlsVersions配置变化，触发更新
     *
     * @param tenantId    租户ID
     * @param tlsVersions 租户Radius认证协议版本
     */
    public static void linstenerTlsVersion(String tenantId, String tlsVersions) {
        // A fresh entity replaces any entry already cached for the tenant, so the latest message
        // wins.
        TlsVersionEntity tlsVersionEntity = new TlsVersionEntity();
        tlsVersionEntity.setTenantId(tenantId);
        tlsVersionEntity.setTlsVersions(tlsVersions);
        getTlsVersionEntityLocalCache().put(tenantId, tlsVersionEntity);
        // Logs the tenant and version after the put, so a logged line means the cache was written.
        LOGGER.info("linstenerTlsVersion from DMQ to put cache {},{}", tenantId, tlsVersions);
    }

    /**
     * 根据租户ID查询用户Radius版本 本地缓存读取
     *
     * @param tenantId 租户ID
     * @return tenantId租户Radius认证协议版本
     */
    public static TlsVersionEntity queryTenantTlsCfg(String tenantId) {
        return getTlsVersionEntityLocalCache().get(tenantId);
    }

    /**
     * Loader for the cache: asks the config API with flag true and falls back to flag false, then
     * takes only the first returned parameter's value; returns null when nothing usable comes
     * back.
     */
    private static TlsVersionEntity loadTlsVersionFromCfg(String tenantId) {
        LOGGER.debug("queryTenantTlsCfg from acount {}", tenantId);

        ParamterConfigApiOutput paramterConfigApiOutput = ParamterconfigApiUtil.getParameterConfigApi(tenantId,
                TLS_PARAMETER_SERVICETYPE, TLS_PARAMETER_KEY, true);

        // Either a null reply or any errcode other than "0" triggers the second call with flag
        // false.
        if (null == paramterConfigApiOutput || !"0".equals(paramterConfigApiOutput.getErrcode())) {
            paramterConfigApiOutput = ParamterconfigApiUtil.getParameterConfigApi(tenantId, TLS_PARAMETER_SERVICETYPE,
                    TLS_PARAMETER_KEY, false);
            LOGGER.error("ParamterconfigApiService cash result {}.",
                    null == paramterConfigApiOutput ? null : paramterConfigApiOutput.getParamConfigs());
        }
        // Null reply, empty config list or a null first value all end in null, so no entity is
        // built.
        if (null == paramterConfigApiOutput
                || CollectionUtil.isCollectionEmpty(paramterConfigApiOutput.getParamConfigs())
                || null == paramterConfigApiOutput.getParamConfigs().get(0).getParamterValue()) {
            LOGGER.error("ParamterconfigApiService nocash null result.");
            return null;
        }
        TlsVersionEntity tlsVersionEntity = new TlsVersionEntity();
        tlsVersionEntity.setTenantId(tenantId);
        tlsVersionEntity
                .setTlsVersions(paramterConfigApiOutput.getParamConfigs().get(0).getParamterValue());
        return tlsVersionEntity;
    }

    public static void initLocalCache() {
        // The method reference makes loadTlsVersionFromCfg the loader for this cache.
        tlsVersionEntityLocalCache = LocalCacheUtil.createLocalCache(TlsVersionEntity.class, NUM_CLEAR, NUM_10000,
                TlsServiceSchedule::loadTlsVersionFromCfg);
    }

    public static LocalCache<String, TlsVersionEntity> getTlsVersionEntityLocalCache() {
        return tlsVersionEntityLocalCache;
    }
}
