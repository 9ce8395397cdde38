/*
 * Decides, per tenant and site, whether RADIUS trace logs are collected, using two Guava caches
 * whose entries each expire one minute after loading. RADIUS_TRACE_CONFIG_CACHE, keyed
 * "tenantId#siteId", computes its Boolean from the private per-tenant TRACE_CONFIG_CACHE, which
 * builds a TraceConfig from the diagnose configuration fetched through AccessDiagnoseInternalUtil.
 * Because of the two levels, a change can take up to about two minutes to show: a tenant entry
 * loaded at second 0 and read at second 59 yields a Boolean that lasts until second 119.
 */
package com.huawei.secospace.component.trace.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.AccessDiagnoseConfigDto;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.AccessItemObj;
import com.huawei.campus.radiusserver.spi.accountservice.util.AccessDiagnoseInternalUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.trace.entity.TraceConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 诊断参数配置工具类
 *
 */
public final class TraceConfigUtil {

    private static final Logger log = LoggerFactory.getLogger(TraceConfigUtil.class);

    /**
     * In minutes; used by both caches.
     */
    private static final int EXPIRE_TIME = 1;

    private static final LoadingCache<String, TraceConfig> TRACE_CONFIG_CACHE = CacheBuilder.newBuilder()
            .expireAfterWrite(EXPIRE_TIME, TimeUnit.MINUTES).build(new CacheLoader<String, TraceConfig>() {
                @Override
                public TraceConfig load(String tenantId) throws Exception {
                    // getTraceConfig never returns null, which Guava loaders require.
                    return getTraceConfig(tenantId);
                }
            });

    /**
     * RADIUS_TRACE_CONFIG_CACHE
     * RADIUS跟踪日志收集配置缓存，键为 租户ID#站点ID
     */
    public static final LoadingCache<String, Boolean> RADIUS_TRACE_CONFIG_CACHE = CacheBuilder.newBuilder()
            .expireAfterWrite(EXPIRE_TIME, TimeUnit.MINUTES).build(new CacheLoader<String, Boolean>() {
                // expireAfterWrite: an entry expires a minute after it was loaded, however often
                // it is read, and is then reloaded.
                @Override
                public Boolean load(String key) throws Exception {
                    // For "t1#s1" this gives tenant t1 and site s1; a key without "#" makes
                    // param[1] throw, and get reports that as an UncheckedExecutionException.
                    String[] param = key.split("#");
                    String tenantId = param[0];
                    String siteId = param[1];
                    TraceConfig config = TRACE_CONFIG_CACHE.get(tenantId);
                    if (null != config) {
                        // True only when the switch is on and the id is in either set: with sites
                        // {s1} and groups {g1}, "t1#g1" gives true and "t1#s2" gives false. A
                        // config built from a null dto has the switch off, so the short-circuit
                        // never touches its null sets.
                        return config.isRadiusDiagnose()
                                && (config.getSiteIds().contains(siteId) || config.getDeviceGroupIds().contains(siteId));
                    }
                    return false;
                }
            });

    private TraceConfigUtil() {}

    private static TraceConfig getTraceConfig(String tenantId) {
        AccessDiagnoseConfigDto dto = AccessDiagnoseInternalUtil.getDiagnoseConfig(tenantId);
        TraceConfig traceConfig = new TraceConfig();
        // The empty config is cached like any other entry, so the fetch is retried only after it
        // expires.
        if (null == dto) {
            log.error("GetTraceConfig: get data fail by interface");
            return traceConfig;
        }

        traceConfig.setRadiusDiagnose(dto.getRadiusDiagnose());
        traceConfig.setId(dto.getId());
        traceConfig.setTenantId(tenantId);
        traceConfig.setSiteIds(getSiteIds(dto.getSites()));
        traceConfig.setDeviceGroupIds(getSiteIds(dto.getDeviceGroups()));
        return traceConfig;
    }


    /**
     * A null or empty list gives an empty set, and duplicate ids collapse into one.
     */
    private static Set<String> getSiteIds(List<AccessItemObj> sites) {
        Set<String> siteSet = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(sites)) {
            for (AccessItemObj item : sites) {
                siteSet.add(item.getId());
            }
        }

        return siteSet;
    }
}
