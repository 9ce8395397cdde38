/*
 * Helpers for CHAP authentication that carries an openId. They decide whether a user type is
 * allowed for a request, split a user name of the form account#openId# into its parts on the
 * request, and copy the resulting user type and openId onto the cached online user.
 */
package com.huawei.campus.radius.authentication.authcommon;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.authutil.AcmHelper;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信CHAP认证工具类
 */
public final class AcmChapWxAuthUtil {
    private static final Logger log = LoggerFactory.getLogger(AcmChapWxAuthUtil.class);

    /**
     * Types accepted without any feature flag; types 64, 24 and 6 are instead gated by request
     * flags in validateUserType.
     */
    private static final int[] SUPPORT_USER_TYPES =
        new int[] {0, 20, 2, 1};

    private static final String OPENID_SPLIT = "#";

    private AcmChapWxAuthUtil() {
    }

    /**
     * Types 64, 24 and 6 are allowed only when the request's anonymous, QR-code or passcode flag,
     * respectively, is enabled. Any other type must appear in SUPPORT_USER_TYPES, so type 5, for
     * example, is refused.
     */
    public static boolean validateUserType(int userType, RadiusRequest radiusRequest) {
        if (64 == userType) {
            return radiusRequest.isAnonymousAuthEnable();
        }
        if (24 == userType) {
            return radiusRequest.isQrcodeAuthEnable();
        }
        if (6 == userType) {
            return radiusRequest.isPasscodeEnable();
        }
        return ArrayUtils.contains(SUPPORT_USER_TYPES, userType);
    }

    /**
     * 拆分微信认证的ouString和 openId
     *
     * @param userName     用户名
     * @param radiusRequest 认证请求
     */
    public static void parseOpenId(String userName, RadiusRequest radiusRequest) {
        // Text between the first and last '#' becomes the openId, and text before the first '#'
        // becomes the account name. For example, "bob#o1x#t" gives openId "o1x" and account "bob",
        // while "bob#o1x" (a single '#') gives an empty openId and account "bob". A name without
        // '#' leaves the request unchanged, and a null name throws.
        if (userName.contains(OPENID_SPLIT)) {
            int beginIndex = userName.indexOf(OPENID_SPLIT);
            int endIndex = userName.lastIndexOf(OPENID_SPLIT);

            String openId = beginIndex == endIndex ? "" : userName.substring(beginIndex + 1, endIndex);
            radiusRequest.setOpenId(openId);

            String accountName = userName.substring(0, beginIndex);
            radiusRequest.setAccountName(accountName.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * 设置上线 User的微信 Type/openId
     *
     * @param radiusRequest 认证请求
     */
    public static void setWeChatInfoOfOnlineUser(RadiusRequest radiusRequest) {
        // Finds the online-user cache entry for the request. When none exists it only logs an
        // error, so the user type and openId are not stored anywhere.
        RadiusAuthCache radiusOnlineUserEntity = AcmHelper.getRadiusOnlineUser(radiusRequest);
        if (radiusOnlineUserEntity == null) {
            log.error("radiusOnlineUserEntity is null");
            return;
        }
        radiusOnlineUserEntity.setUserType(radiusRequest.getUserType());
        radiusOnlineUserEntity.setOpenId(radiusRequest.getOpenId());
    }
}
