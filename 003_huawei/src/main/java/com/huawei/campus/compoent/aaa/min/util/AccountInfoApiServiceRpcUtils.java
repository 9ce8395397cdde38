/*
 * Looks up accounts through the UserMgrResServiceImpl singleton and converts the records to
 * BigAccountEntity. getUserInfoFromCache checks both keys, clears the local entry for the user and
 * tenant, and then reads through getUserInfoFromLocalCache. getUserInfoByUserId converts the
 * record it looks up directly.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.campus.accesscommon.account.entity.AccountInfoEntity;
import com.huawei.campus.accesscommon.account.service.UserMgrResServiceImpl;
import com.huawei.campus.compoent.aaa.min.convert.AuthUserConverter;
import com.huawei.secospace.component.user.domain.BigAccountEntity;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AccountInfoApiServiceRpcUtils
 */
public final class AccountInfoApiServiceRpcUtils {
    private static final Logger log = LoggerFactory.getLogger(AccountInfoApiServiceRpcUtils.class);

    private AccountInfoApiServiceRpcUtils() {
    }

    /**
     * 从本地缓存中获取账号信息
     *
     * @param tenantId 租户ID
     * @param userName 用户名称
     * @return BigAccountEntity  账号信息
     */
    public static BigAccountEntity getUserInfoFromLocalCache(String tenantId, String userName) {
        AccountInfoEntity userInfo;
        log.debug("begin to get data from api tenantId {}, username {}.", tenantId, userName);
        // This lookup takes the user name first and the tenant second, the reverse of this
        // method's parameters.
        userInfo = UserMgrResServiceImpl.getInstance().getCacheUserByNameAndTenant(userName, tenantId);
        // A record with an empty user name counts as not found and gives null.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getUserName())) {
            return AuthUserConverter.convert2AuthUserEntity(userInfo);
        }
        return null;
    }

    /**
     * 获取缓存
     *
     * @param tenantId 租户ID
     * @param userName 用户名
     * @return BigAccountEntity 用户信息
     */
    public static BigAccountEntity getUserInfoFromCache(String tenantId, String userName) {
        // A null or empty tenant or user name returns null before the cache is touched.
        if (StringUtils.isEmpty(tenantId) || StringUtils.isEmpty(userName)) {
            log.error("tenantId or userName is empty.");
            return null;
        }
        // The clear must come before the read, so the read does not return the entry held locally
        // before this call.
        UserMgrResServiceImpl.getInstance().clearLocalCache(userName, tenantId);
        return getUserInfoFromLocalCache(tenantId, userName);
    }

    /**
     * 通过用户ID 获取用户信息
     *
     * @param userId 用户Id
     * @return BigAccountEntity
     */
    public static BigAccountEntity getUserInfoByUserId(String userId) {
        log.debug("get userInfo by userId {}", userId);
        // The record is converted as returned, without the user-name check that
        // getUserInfoFromLocalCache applies.
        return AuthUserConverter.convert2AuthUserEntity(UserMgrResServiceImpl.getInstance().getUserInfoByUserId(userId));
    }
}
