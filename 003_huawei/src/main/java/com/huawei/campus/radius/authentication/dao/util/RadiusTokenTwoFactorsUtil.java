/*
 * Decides whether a RADIUS access passes the RSA token second factor. isRSATwoFactorAccess lets a
 * rule through unless two-factor auth is enabled with auth type "0" and send way "1". For those
 * rules it looks up the radius token cache and passes only when an entry exists for the device MAC
 * and user name.
 */
package com.huawei.campus.radius.authentication.dao.util;

import com.huawei.campus.cache.exception.CacheTransportException;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.radius.authentication.cache.entity.RadiusTokenCacheEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RadiusTokenTwoFactorsUtil {
    private static final Logger log = LoggerFactory.getLogger(RadiusTokenTwoFactorsUtil.class);

    private static final String TWO_FACTOR_RSA = "1";

    private static final String TWO_FACTOR_RSA_AUTHTYPE = "0";

    private RadiusTokenTwoFactorsUtil() {

    }

    private static boolean queryRadiusTokenResult(String userName, String deviceMac) {
        // 获取cache
        ICache<String, RadiusTokenCacheEntity> radiusTokenCacheService = getRadiusTokenCache();
        // A missing cache fails the check rather than passing it.
        if (null == radiusTokenCacheService) {
            log.error("get radiusTokenCacheService failed.");
            return false;
        }
        // 查询用户
        String cacheKey = deviceMac + "_" + userName;
        // The key is MAC, underscore, user name, e.g. aa-bb-cc-dd-ee-ff_alice; a null argument
        // becomes the text null in the key. Only the entry's presence counts, not its content.
        RadiusTokenCacheEntity radiusTokenCacheEntity = radiusTokenCacheService.get(cacheKey);
        return null != radiusTokenCacheEntity;
    }

    private static ICache<String, RadiusTokenCacheEntity> getRadiusTokenCache() {
        try {
            // Only these two exceptions become a null return; any other exception from getCache
            // reaches the caller.
            return CacheServerUtils.getCache("ac_campus_portalauth_radiustoken");
        } catch (CacheTransportException | IllegalArgumentException e) {
            log.error("get radiustoken cache failed.");
            return null;
        }
    }

    /**
     * 判断用户是否通过双因子认证，仅对双因子认证方式为RSATOKEN的用户进行校验
     *
     * @param authMatchRule 认证规则
     * @param userName      用户名
     * @param deviceMac     设备Mac
     * @return 是否通过
     */
    public static boolean isRSATwoFactorAccess(AuthenticationRuleEntity authMatchRule, String userName, String deviceMac) {
        // 如果双因子认证未启动，直接返回成功
        if (!authMatchRule.isEnableTwoFactorAuth()) {
            return true;
        }
        // 只对双因子认证方式为RSATOKEN的用户生效
        if (TWO_FACTOR_RSA_AUTHTYPE.equals(authMatchRule.getTwoFactorAuthType())
                && TWO_FACTOR_RSA.equals(authMatchRule.getTwoFactorAuthSendWay())) {
            // The constants sit on the left of equals, so a null type or send way counts as
            // another method and passes; a null authMatchRule throws NullPointerException earlier.
            return RadiusTokenTwoFactorsUtil.queryRadiusTokenResult(userName, deviceMac);
        }
        // 其他认证方式返回成功
        return true;
    }
}
