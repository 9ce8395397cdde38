/*
 * Decides whether a CHAP RADIUS request satisfies the binding rules of the matched account, and
 * separately refreshes the stored account bindings. verify first lets SelfStudyConvertor work on
 * the request and authenticationInfo when the rule binds ESN or IMSI. It then picks a path by the
 * rule's access-parameter mode: mode 1 runs the self-study checks here, and every other mode hands
 * off to CheckAccessParamUtil.checkBindInfoParamMatch. The self-study path checks user
 * identifiers, then authentication devices, then access devices. It stops at the first failure and
 * writes error code 174 onto the request.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.radius.authentication.authutil.selfstudy.SelfStudyConvertor;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.enums.BindingParameter;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * chap 自学习校验工具类
 *
 */
public final class ChapStudyUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ChapStudyUtil.class);

    private ChapStudyUtil() {
        // Do nothing
    }

    /**
     * verify 校验自学习
     *
     * @param authMatchRule     匹配接入规则
     * @param request           请求报文
     * @param authenticationInfo 接入信息
     * @param accountEntity          用户信息
     */
    public static boolean verify(AuthenticationRuleEntity authMatchRule, RadiusRequest request,
                                 AuthenticationInfo authenticationInfo, BigAccountEntity accountEntity) {
        // The convertor runs before the mode branch, so every path, including the delegated ones,
        // sees the authenticationInfo as it leaves that call. It is skipped when neither ESN nor
        // IMSI is bound.
        if ((authMatchRule.getAccessParams().get(BindingParameter.USER_ESN.ordinal()))
                || (authMatchRule.getAccessParams().get(BindingParameter.USER_IMSI.ordinal()))) {
            SelfStudyConvertor.chapBuildIMSIAndESN(request, authenticationInfo);
        }
        // Mode 0 calls the binding check with permitNull false, so an empty bound device list
        // fails that device check. Any mode other than 0 and 1 passes true, which lets an empty
        // list through. Example: mode 2 with no bound access devices passes the access-device
        // part.
        if (authMatchRule.getAccessParamMode() == 0) {
            return CheckAccessParamUtil.checkBindInfoParamMatch(request,
                    authMatchRule,
                    authenticationInfo,
                    accountEntity,
                    false);
        } else if (authMatchRule.getAccessParamMode() == 1) {
            return checkSelfStudy(authMatchRule, request, authenticationInfo, accountEntity);
        } else {
            return CheckAccessParamUtil.checkBindInfoParamMatch(request,
                    authMatchRule,
                    authenticationInfo,
                    accountEntity,
                    true);
        }
    }

    /**
     * checkSelfStudy
     * 检查自学习
     *
     * @param authMatchRule      匹配接入规则
     * @param request            请求
     * @param authenticationInfo 接入信息
     * @param accountEntity          用户信息
     * @return 是否通过自学习检查
     */
    private static boolean checkSelfStudy(AuthenticationRuleEntity authMatchRule,
                                          RadiusRequest request,
                                          AuthenticationInfo authenticationInfo,
                                          BigAccountEntity accountEntity) {
        // The three stages run in this order and all use error code 174. Only the log line shows
        // which stage rejected the request.
        List<Boolean> accessParams = authMatchRule.getAccessParams();
        if (!chapCheckUserParameter(authenticationInfo,
                accessParams,
                authMatchRule.getBindMax(),
                accountEntity)) {
            LOGGER.error("selfstudy check userInfo is false");
            request.setRadiusAuthErrorCode(174);
            return false;
        }
        if (!SelfStudyUtil.checkAuthDeviceParameter(accessParams,
                accountEntity.getBindDeviceInfoList(),
                authenticationInfo)) {
            LOGGER.info("selfStudy mac check auth device Parameter is false");
            request.setRadiusAuthErrorCode(174);
            return false;
        }
        // 校验接入设备信息
        if (!SelfStudyUtil.checkAccessDeviceParameter(accessParams,
                accountEntity.getBindAccDeviceInfoList(),
                authenticationInfo)) {
            LOGGER.info("selfStudy mac check access device Parameter is false");
            request.setRadiusAuthErrorCode(174);
            return false;
        }
        return true;
    }

    /**
     * Each enabled parameter goes to SelfStudyUtil.checkUserParameterAmount with the incoming
     * value, the value stored on the account and bindMax, and the first false ends the check.
     * Disabled parameters are never read, so a rule with no user parameters enabled passes here.
     */
    private static boolean chapCheckUserParameter(AuthenticationInfo authenticationInfo, List<Boolean> accessParams,
                                                  int bindMax, BigAccountEntity accountEntity) {
        if (accessParams.get(BindingParameter.USER_IP.ordinal())) {
            if (!SelfStudyUtil.checkUserParameterAmount(authenticationInfo.getBindTerminalIp(),
                    accountEntity.getBindIP(), bindMax)) {
                LOGGER.error("the userIp's amount  is selfstudy's limit ");
                return false;
            }
        }
        if (accessParams.get(BindingParameter.USER_ESN.ordinal())) {
            if (!SelfStudyUtil.checkUserParameterAmount(authenticationInfo.getBindEsn(),
                    accountEntity.getBindTerminalESN(), bindMax)) {
                LOGGER.error("the userESN's amount  is selfstudy's limit ");
                return false;
            }
        }
        // IMSI and MAC are checked in checkImsiEsn, which follows the same pattern and the same
        // first-failure rule.
        return checkImsiEsn(authenticationInfo, accessParams, bindMax, accountEntity);
    }

    private static boolean checkImsiEsn(AuthenticationInfo authenticationInfo, List<Boolean> accessParams,
                                        int bindMax, BigAccountEntity accountEntity) {
        if (accessParams.get(BindingParameter.USER_IMSI.ordinal())) {
            // Unlike the other identifiers, the stored IMSI goes through
            // MacByPassCheckAccessParamUtil.getDecryptIMSI before it is compared.
            String imsiList = MacByPassCheckAccessParamUtil.getDecryptIMSI(accountEntity.getBindTerminalIMSI());
            if (!SelfStudyUtil.checkUserParameterAmount(authenticationInfo.getBindImsi(),
                    imsiList, bindMax)) {
                LOGGER.error("the userIMSI's amount  is selfstudy's limit ");
                return false;
            }
        }
        if (accessParams.get(BindingParameter.USER_MAC.ordinal())) {
            if (!SelfStudyUtil.checkUserParameterAmount(authenticationInfo.getBindTerminalMac(),
                    accountEntity.getBindMac(), bindMax)) {
                LOGGER.error("the userMac's  amount is selfstudy's limit ");
                return false;
            }
        }
        return true;
    }

    /**
     * A null account makes this a no-op. Otherwise the common update runs only when
     * SelfUpdateUserInfoUtil.checkUpdateAccessParameterInfo returns true for this authentication,
     * account and rule.
     */
    public static void updateUserInfo(AuthenticationInfo authenticationInfo,
                                      BigAccountEntity accountEntity,
                                      AuthenticationRuleEntity authMatchRule) {
        if (accountEntity == null) {
            return;
        }
        if (SelfUpdateUserInfoUtil.checkUpdateAccessParameterInfo(authenticationInfo, accountEntity, authMatchRule)) {
            SelfUpdateUserInfoUtil.updateUpdateUserInfoCommon(accountEntity);
        }
    }
}
