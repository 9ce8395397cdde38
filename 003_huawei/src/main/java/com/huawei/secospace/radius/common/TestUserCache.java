/*
 * Looks up the RADIUS shared key of a test user within a tenant. getShareKey builds a
 * "tenantId#userName" key and reads it through a Guava LoadingCache. On a miss, the loader splits
 * that key and asks the profile service through getShareKeySpi. The cached value is decrypted with
 * CryptoUtil on every call, and any empty input, failed lookup or failed decryption is logged and
 * returned as null.
 */
package com.huawei.secospace.radius.common;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.profile.client.api.ProfileRadiusServerClient;
import com.huawei.campus.profile.client.model.RadiusServerProfile;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 测试用户缓存类
 *
 */
public final class TestUserCache {

    private static final Logger LOGGER = LoggerFactory.getLogger(TestUserCache.class);
    /**
     * 测试用户cache时间
     */
    private static final Integer EXPIRE_TIME = 24;
    /**
     * 共享密钥缓存
     */
    private static final LoadingCache<String, String> LOADING_CACHE_SHARE_KEY = CacheBuilder.newBuilder().softValues()
            .expireAfterWrite(EXPIRE_TIME, TimeUnit.HOURS).build(new CacheLoader<String, String>() {
                @Override
                public String load(String cacheKey) {
                    // Splits at the first '#', so the round trip holds only while tenantId has no
                    // '#'; for example, "t1#probe" gives tenant "t1" and user "probe".
                    int index = cacheKey.indexOf('#');
                    String tenantId = cacheKey.substring(0, index);
                    String testUser = cacheKey.substring(index + 1, cacheKey.length());
                    // A null from getShareKeySpi makes Guava throw InvalidCacheLoadException
                    // instead of caching it, so a failed lookup is retried on the next call.
                    return getShareKeySpi(tenantId, testUser);
                }
            });

    /**
     * 构造函数
     */
    private TestUserCache() {
    }

    /**
     * 获取缓存测试共享密钥
     *
     * @param tenantId     租户编号
     * @param testUserName 测试用户名
     * @return 测试用户密钥
     */
    public static String getShareKey(String tenantId, String testUserName) {
        // An empty tenant or user name gives null before the cache is touched.
        if (StringUtil.isStringEmpty(tenantId) || StringUtil.isStringEmpty(testUserName)) {
            LOGGER.error("cannot get tenantId or testUserName.tenantId is {},testUserName is {}", tenantId,
                    testUserName);
            return null;
        }
        // Example: tenant "t1" and user "probe" give the cache key "t1#probe", which the loader
        // splits back apart.
        String key = tenantId + '#' + testUserName;
        String sharekey = null;

        char[] shareKeyDecrypt = null;
        try {
            // On a miss this blocks on the loader's remote call; other threads asking for the same
            // key wait for that load rather than starting their own.
            sharekey = LOADING_CACHE_SHARE_KEY.get(key);
        } catch (ExecutionException | CacheLoader.InvalidCacheLoadException e) {
            LOGGER.error("Can't get sharekey tenantId is {}.testUserName is {} ", tenantId, testUserName);
            return null;
        }
        // 密钥需解密使用
        try {
            // Decrypted on each call, so only the encrypted form is held in the cache.
            shareKeyDecrypt = CryptoUtil.decrypt(sharekey);
        } catch (CipherException e) {
            LOGGER.error("cannot decrypt sharekey. tenantId is {} testUser is {} ", tenantId, testUserName);
            return null;
        }
        return String.valueOf(shareKeyDecrypt);

    }

    /**
     * get detection User Sharekey By Restful
     * 获取缓存测试密钥(RESTful接口)
     *
     * @param tenantId     租户名
     * @param testUserName 测试用户名
     * @return 测试用户密钥
     */
    public static String getShareKeySpi(String tenantId, String testUserName) {
        // Called directly, it bypasses the cache and makes a remote call every time; it returns
        // null when the profile is missing, its shared key is empty, or the service call throws.
        String shareKey = null;
        try {
            // getDetectionUserProfilerClient
            ProfileRadiusServerClient profileRadiusServerClient = InnerServiceFactory.getInstance()
                    .create(ProfileRadiusServerClient.class);
            RadiusServerProfile radiusServerProfile = profileRadiusServerClient.getByDetectionUser(tenantId,
                    testUserName);
            if (radiusServerProfile == null || StringUtil.isStringEmpty(radiusServerProfile.getSharedKey())) {
                LOGGER.error("cannot get detection User Sharekey by Restful.");
                return null;
            }
            shareKey = radiusServerProfile.getSharedKey();
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("cannot get detection User Message By Restful. e is ", e);
            return null;
        }
        return shareKey;
    }
}
