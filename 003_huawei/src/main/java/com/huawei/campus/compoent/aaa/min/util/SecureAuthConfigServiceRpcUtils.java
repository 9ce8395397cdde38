/*
 * Looks up the secure-auth configuration for a device type, device group and SSID name through a
 * Guava cache that holds up to 20000 entries for 120 seconds after each write. The three values
 * are joined with & into one key, and the loader splits that key apart again before calling the
 * remote service, so the key format ties the two together. Results are wrapped in Optional, so a
 * failed lookup is cached as Optional.empty for the full 120 seconds instead of being retried, and
 * getSecureAuthFromLoadingCache returns it as null.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.Secureauth;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.SecureauthResponse;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

/**
 * 通过设备类型、设备组和SSID名称获取安全认证配置，带本地缓存
 */
@Slf4j
public final class SecureAuthConfigServiceRpcUtils {
    private static final int INDEX_TWO = 2;

    private static final int KEY_LEN = 3;

    private static final int EXPIRED_TIME = 120;

    private static final int MAXIMUM_SIZE = 20000;

    /**
     * Optional is needed because a Guava loader may not return null.
     */
    private static final LoadingCache<String, Optional<Secureauth>> SECUREAUTH_CACHE = CacheBuilder.newBuilder()
        .expireAfterWrite(EXPIRED_TIME, TimeUnit.SECONDS).maximumSize(MAXIMUM_SIZE).build(new SecureauthCacheLoader());

    private SecureAuthConfigServiceRpcUtils() {
    }

    private static class SecureauthCacheLoader extends CacheLoader<String, Optional<Secureauth>> {
        @Override
        public Optional<Secureauth> load(String key) {
            if (StringUtil.isStringEmpty(key)) {
                return Optional.empty();
            }
            // split drops trailing empty strings and also splits on any & inside a value. An empty
            // ssidName ("a&b&" gives 2 parts) or an SSID such as "x&y" (4 parts) therefore fails
            // the length check and caches an empty result.
            String[] split = key.split("&");
            if (split.length != KEY_LEN) {
                log.error("the format of key is illegal.");
                return Optional.empty();
            }
            SecureauthResponse secureauthResponse = querySsidByGroupIdAndName(split[0], split[1], split[2]);
            // A missing response, missing data, or an errcode other than "0" all count as failure.
            if (null == secureauthResponse || null == secureauthResponse.getData()
                || !"0".equals(secureauthResponse.getErrcode())) {
                log.error("secureAuthResponse is null !");
                return Optional.empty();
            }
            return Optional.of(secureauthResponse.getData());
        }
    }

    public static Secureauth getSecureAuthFromLoadingCache(String deviceType, String deviceGroupId, String ssidName) {
        try {
            // A null argument is concatenated as the text "null", so it forms an ordinary key.
            Optional<Secureauth> optional =
                SECUREAUTH_CACHE.get(deviceType + "&" + deviceGroupId
                    + "&" + ssidName);
            if (!optional.isPresent()) {
                return null;
            }
            return optional.get();
        } catch (ExecutionException e) {
            log.error("get Secureauth fail from loadingCache.");
            return null;
        }
    }

    /**
     * Queries the service directly, bypassing the cache. FrameworkException and ServiceException
     * are logged and turned into null, which the loader then caches as empty.
     */
    public static SecureauthResponse querySsidByGroupIdAndName(String deviceType, String deviceGroupId,
        String ssidName) {
        try {
            return getSecureauth(deviceType, deviceGroupId, ssidName);
        } catch (FrameworkException | ServiceException e) {
            log.error("query ssid detail has an error.", e);
            return null;
        }
    }

    /**
     * 调用安全认证服务查询SSID的安全认证配置
     */
    @ServiceMetric(metricName = "QuerySecureAuthInfo", isNullAbnormal = true)
    private static SecureauthResponse getSecureauth(String deviceType, String deviceGroupId, String ssidName)
        throws FrameworkException, ServiceException {
        // A new service proxy is obtained from InnerServiceFactory on every call and is not kept.
        com.huawei.campus.acm.serviceCommonAPI.secureauth.client.api.Secureauth service = InnerServiceFactory
            .getInstance().create(com.huawei.campus.acm.serviceCommonAPI.secureauth.client.api.Secureauth.class);
        return service.querySsidByGroupIdAndName(deviceType, deviceGroupId, ssidName);
    }
}
