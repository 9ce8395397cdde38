/*
 * Resolves a tenant's password policy through a Guava cache that keeps each loaded entry for 30
 * seconds after it is written. On a miss, the loader first looks in the shared cache named
 * ac_campus_usermanager_userpwdpolicy and converts any entity it finds; only when that cache has
 * no entry does it call the northbound REST query. When the loader returns null, Guava throws
 * InvalidCacheLoadException, which getUserPwdPolicy catches. A failed lookup therefore returns
 * null and is tried again on the next call instead of being cached.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.GetUserPwdPolicyByTenantIdResponse;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.UserPwdPolicyBean;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.compoent.aaa.min.convert.AAAConverter;
import com.huawei.campus.compoent.aaa.min.entity.UserPwdPolicyCacheEntity;
import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.radiusserver.spi.accountservice.util.ParamterConfigNorthboundUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 密码策略
 */
public final class PwdPolicyApiServiceRpcUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(PwdPolicyApiServiceRpcUtils.class);

    private static final PwdPolicyApiServiceRpcUtils INSTANCE = new PwdPolicyApiServiceRpcUtils();

    private static final ICache<String, UserPwdPolicyCacheEntity> USER_PWD_POLICY_CACHE =
        CacheServerUtils.getCache("ac_campus_usermanager_userpwdpolicy");

    private static final long EXPIRED_TIME = 30L;

    /**
     * Built once when the class loads, with no size bound; entries leave only by expiry or
     * explicit invalidation.
     */
    private static final LoadingCache<String, UserPwdPolicyBean> USERPWDPOLICYS = CacheBuilder.newBuilder()
        .expireAfterWrite(EXPIRED_TIME, TimeUnit.SECONDS).build(new GetUserPwdPolicyByRpc());

    private PwdPolicyApiServiceRpcUtils() {
    }

    public static PwdPolicyApiServiceRpcUtils getInstance() {
        return INSTANCE;
    }

    public UserPwdPolicyBean getUserPwdPolicy(String tenantId) {
        // 若tenantId未携带，直接返回null
        if (StringUtil.isStringEmpty(tenantId)) {
            return null;
        }
        try {
            // Blocks while the loader runs; concurrent calls for the same tenant wait on a single
            // load.
            return USERPWDPOLICYS.get(tenantId);
        } catch (ExecutionException | CacheLoader.InvalidCacheLoadException e) {
            LOGGER.debug("USERPWDPOLICYS cache error", e);
        }
        return null;
    }

    private static UserPwdPolicyBean getUserPwdPolicyByRpc(String tenantId) {
        GetUserPwdPolicyByTenantIdResponse getUserPwdPolicyByTenantIdResponse =
            ParamterConfigNorthboundUtil.getUserPwdPolicyByTenantId(tenantId);
        // Success needs a response, errcode "0" and a non-null policy; anything else returns null.
        if (getUserPwdPolicyByTenantIdResponse != null
            && "0".equals(getUserPwdPolicyByTenantIdResponse.getErrcode())
            && getUserPwdPolicyByTenantIdResponse.getUserPwdPolicy() != null) {
            LOGGER.info("restful getUserPwdPolicyByRpc success");
            return getUserPwdPolicyByTenantIdResponse.getUserPwdPolicy();
        } else {
            LOGGER.info("restful getUserPwdPolicyByRpc is null ");
        }
        return null;
    }

    /**
     * Returns the live cache instance, so invalidating entries through it directly affects
     * getUserPwdPolicy.
     */
    public static LoadingCache<String, UserPwdPolicyBean> getUSERPWDPOLICYS() {
        return USERPWDPOLICYS;
    }

    private static class GetUserPwdPolicyByRpc extends CacheLoader<String, UserPwdPolicyBean> {
        @Override
        public UserPwdPolicyBean load(String tenantId) {
            // The empty check is repeated because the cache can also be reached through
            // getUSERPWDPOLICYS.
            if (StringUtil.isStringEmpty(tenantId)) {
                return null;
            }
            UserPwdPolicyCacheEntity userPwdPolicyCacheEntity = USER_PWD_POLICY_CACHE.get(tenantId);
            if (null == userPwdPolicyCacheEntity) {
                return getUserPwdPolicyByRpc(tenantId);
            }
            return AAAConverter.convert2UserPwdPolicy(userPwdPolicyCacheEntity);
        }
    }
}
