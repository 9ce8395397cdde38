package com.huawei.campus.radius.endpoint.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.radius.endpoint.entity.EndpointIdentifyConfigCacheEntity;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointGroupEntity;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointMgrConfigEntity;
import com.huawei.campus.radiusserver.spi.endpoint.util.EndpointSpiUtil;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * tenant config util for endpoint
 *
 */
public final class EndpointGroupUtil {
    private static final Logger log = LoggerFactory.getLogger(EndpointGroupUtil.class);

    private static final int CONFIG_EXPIRE = 24;

    /**
     * Identify flag per tenant, held only in this process. Expiry counts from the last access, so
     * a tenant read at least once every 24 hours keeps its value until a DMQ message overwrites
     * it.
     */
    private static final LoadingCache<String, Boolean> ENDPOINT_CONFIG_CACHE = CacheBuilder.newBuilder()
            .expireAfterAccess(CONFIG_EXPIRE, TimeUnit.HOURS).build(new EndpointConfigLoader());

    /**
     * Expiry counts from the write, so each tenant's config is reloaded at least once every 24
     * hours even if no message arrives.
     */
    private static final LoadingCache<String, EndpointMgrConfigEntity> ENDPOINT_MGR_CONFIG_CACHE =
            CacheBuilder.newBuilder().expireAfterWrite(CONFIG_EXPIRE, TimeUnit.HOURS).build(
                    new EndpointMgrConfigCacheEntityLoader());

    private EndpointGroupUtil() {
    }

    /**
     * refresh endpoint configuration by tenant when attribute of switch changed
     *
     * @param tenantId ID whose entity get updated
     */
    public static void updateEndpointConfig(String tenantId) {
        // Replaces the entry with a freshly fetched config instead of invalidating it, so the next
        // read does not load. A missing config removes the entry instead.
        EndpointMgrConfigEntity config = EndpointSpiUtil.getEndpointConfigInfo(tenantId);
        if (config == null) {
            ENDPOINT_MGR_CONFIG_CACHE.invalidate(tenantId);
        } else {
            ENDPOINT_MGR_CONFIG_CACHE.put(tenantId, config);
        }
    }

    /**
     * get config for endpoint by tenant
     *
     * @param tenantId tenant to find association endpoint config
     * @return endpoint config associated with the tenant
     */
    public static EndpointMgrConfigEntity getEndpointConfig(String tenantId) {
        return getLocalCacheValue(ENDPOINT_MGR_CONFIG_CACHE, tenantId, null);
    }

    /**
     * 获取租户是否开启识别
     *
     * @param tenantId 租户ID
     * @return 是否开启显示识别信息
     */
    public static boolean isIdentifyEnable(String tenantId) {
        return getLocalCacheValue(ENDPOINT_CONFIG_CACHE, tenantId, false);
    }

    /**
     * set indentify enable attribution
     *
     * @param tenantId tenantId to set
     * @param flag true or false
     */
    public static void setIdentifyEnable(String tenantId, boolean flag) {
        ENDPOINT_CONFIG_CACHE.put(tenantId, flag);
    }

    /**
     * 判断是否识别
     * 满足任意终端属性，即判断为识别
     *
     * @param endpoint 授权数据
     * @return 是否识别
     */
    public static boolean isIdentify(EndpointEntity endpoint) {
        if (endpoint == null) {
            return false;
        }
        // Any one of the six device or OS attributes being set counts as identified.
        boolean isDeviceUnIdentify = null != endpoint.getDeviceClassification() || null != endpoint.getDeviceVender()
                || null != endpoint.getDeviceModel();
        boolean isOsUnIdentify = null != endpoint.getOsClassification() || null != endpoint.getOsVender()
                || null != endpoint.getOsModel();
        return isDeviceUnIdentify || isOsUnIdentify;
    }

    /**
     * 获取组名称
     *
     * @param group 分组实体
     * @return 分组名称
     */
    public static String getGroupName(EndpointGroupEntity group) {
        return group == null ? null : group.getGroupName();
    }

    /**
     * A loader failure returns the default. Guava also throws when a loader returns null, so a
     * missing config gives null and a missing flag gives false.
     */
    private static <T> T getLocalCacheValue(LoadingCache<String, T> localCache, String key, T defaultValue) {
        try {
            return Optional.ofNullable(localCache.get(key)).orElseGet(() -> defaultValue);
        } catch (Exception e) {
            log.error("Local cache load data with error:", e);
            return defaultValue;
        }
    }

    private static class EndpointConfigLoader extends CacheLoader<String, Boolean> {
        @Override
        public Boolean load(String tenantId) {
            ICache<String, EndpointIdentifyConfigCacheEntity> cache =
                    CacheServerUtils.getCache(EndpointIdentifyConfigCacheEntity.CACHE_NAME);
            // Falls through to EndpointSpiUtil when the shared cache is unavailable or has no
            // entry for the tenant.
            if (null != cache) {
                log.debug("get Identify flag value from redis cache:{}", tenantId);
                EndpointIdentifyConfigCacheEntity result = cache.get(tenantId);
                if (null != result) {
                    return result.isEnable();
                }
            }
            // Cache未命中，直接从ir取值
            log.debug("get Identify flag value from microsoft IR:{}", tenantId);
            return EndpointSpiUtil.isIdentifyEnable(tenantId);
        }
    }

    private static class EndpointMgrConfigCacheEntityLoader extends CacheLoader<String, EndpointMgrConfigEntity> {
        @Override
        public EndpointMgrConfigEntity load(String tenantId) {
            log.debug("get auto mac value from IR, tenanidid:{}", tenantId);
            return EndpointSpiUtil.getEndpointConfigInfo(tenantId);
        }
    }
}
