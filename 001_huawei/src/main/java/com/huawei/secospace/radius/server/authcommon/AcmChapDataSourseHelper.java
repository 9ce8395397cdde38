/*
 * Chooses the identity store for a CHAP authentication and verifies the local account against it.
 * processMultiDataSource walks the rule's identity stores, and only store type 0 is handled, by
 * validateLocalAccount. That method sets the data source and source id, runs the general account
 * checks in standardChapAccountVerify, and then compares the decrypted stored password through
 * AcmChapHandler. Each failure path leaves an error code on the request.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 认证规则数据源判断工具类。
 */
public final class AcmChapDataSourseHelper {
    private static final Logger LOG = LoggerFactory.getLogger(AcmChapDataSourseHelper.class);

    private AcmChapDataSourseHelper() {

    }

    /**
     * 多种数据源选择
     *
     * @param request        用户请求消息
     * @param filter         过滤器规则
     * @param authMatchRule  认证规则
     * @param authInfo       {@link AuthenticationInfo}
     * @return 认证结果
     */
    static boolean processMultiDataSource(RadiusRequest request, FilterRuleEntity filter,
                                          AuthenticationRuleEntity authMatchRule, AuthenticationInfo authInfo) {
        boolean authResult = false;
        boolean flag = false;
        Map<String, AcmIdentityStoreEntity> identityStoreMap = authMatchRule.getIdentityStoreMap();
        // The loop stops at the first store that authenticates; a failed type 0 store is tried
        // again if another type 0 entry follows. An empty map leaves flag false and results in
        // error 143.
        for (Map.Entry<String, AcmIdentityStoreEntity> entry : identityStoreMap.entrySet()) {
            if (entry.getValue().getIdentityStoreType() == 0) {
                authResult = validateLocalAccount(request, authMatchRule, authInfo);
                flag = true;
            } else {
                LOG.debug("not support this type: {}", entry.getValue().getIdentityStoreType());
            }

            if (authResult) { // 验证成功即退出。
                break;
            }
        }

        if (!flag) { // 未选择本地数据源。
            request.setRadiusAuthErrorCode(143);
            LOG.error("dataSource doesn`t select local or third party db");
        }
        return authResult;
    }

    /**
     * A rule flagged as supporting only the agent is rejected with 120 before any account check.
     * Code 134 from the general verify is stored as 0, so the method returns true exactly when the
     * stored code is 0.
     */
    private static boolean standardChapAccountVerify(RadiusRequest request,
                                                     AuthenticationRuleEntity authMatchRule, AuthenticationInfo authInfo) {
        int errCode;

        if (null != authMatchRule && authMatchRule.isOnlySupportAgent1xFlag()) {
            request.setRadiusAuthErrorCode(120);
            return false;
        }

        errCode = AcmHelper.generalAccountVerify(request.getAccount(), request.getAccountName(), authInfo, request);
        if (134 == errCode) {
            errCode = 0;
        }
        request.setRadiusAuthErrorCode(errCode);

        return 0 == errCode;
    }

    /**
     * Error codes set here: 101 when there is no account, whatever standardChapAccountVerify set
     * when its checks fail, and 101 again on a password mismatch. User types 6 and 24 return true
     * after the common checks, without a password check.
     */
    private static boolean validateLocalAccount(RadiusRequest request, AuthenticationRuleEntity authMatchRule,
                                                AuthenticationInfo authenticationInfo) {
        request.setDataSource(AcmCommonUtil.getDataSourceFromAuthenticationRule(authMatchRule));
        // 本地数据源使用全零的source id
        request.setSourceId("00000000-0000-0000-0000-000000000000");
        // 有账号名对应的账号
        if (request.getAccount() == null) {
            LOG.error("account is null.");
            request.setRadiusAuthErrorCode(101);
            return false;
        }
        // 校验账号的状态是否过期、是否锁定等常规信息
        if (!standardChapAccountVerify(request, authMatchRule, authenticationInfo)) {
            LOG.error("validateLocalAccount: standardChapAccountVerify fail");
            return false;
        }
        // 对于common验证项的校验，整体都成功
        request.appendAuthProcessStep(524);
        int userType = request.getAccount().getUserType();
        if (userType == 6
                || userType == 24) { // 这两类用户不校验密码，直接认证通过。
            return true;
        }
        byte[] accountPassword = null;

        // If decryption throws, accountPassword stays null and is still passed to
        // verifyStandardChapPassword, so the result then depends on that method.
        try {
            accountPassword = String.valueOf(CryptoUtil.decrypt(String.valueOf(request.getAccount().getPassword())))
                    .getBytes(StandardCharsets.UTF_8);
        } catch (CipherException e) {
            LOG.error("VerifyStandardChapPassword Decrypt fail.");
        }
        boolean result = AcmChapHandler.verifyStandardChapPassword(request, accountPassword);
        // 鉴权失败的情况下，返回错误原因值，此时可能还没有错误原因值。之后这里肯定是密码不一致的错误
        if (!result) {
            request.setRadiusAuthErrorCode(101);
        }
        return result;
    }

}
