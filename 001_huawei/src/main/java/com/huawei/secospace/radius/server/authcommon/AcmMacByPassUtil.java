/*
 * Helpers for MAC bypass authentication. One picks the authorization rule for a request, reusing a
 * portal-session rule from the auth cache for one vendor series before falling back to the generic
 * rule matcher. The other two turn a missing MAC entry or a failed verification into an outcome.
 * Each outcome is written to the request as a process policy: "reject" gives 2, "drop" gives 1,
 * and any other option gives 0 and lets processing continue. Reusing a cached rule also copies
 * session details into the station's live status entry from RadiusServer.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.compoent.aaa.min.constants.AcaCommonDeviceSeries;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.dao.api.RadiusAuthCacheApi;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.component.radius.domain.SideMacEntity;
import com.huawei.secospace.radius.server.RadiusServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mac旁路认证 逻辑操作。
 *
 */
public final class AcmMacByPassUtil {
    private static final Logger log = LoggerFactory.getLogger(AcmMacByPassUtil.class);

    private AcmMacByPassUtil() {

    }

    /**
     * 查找认证规则关联的授权规则。
     *
     * @param requestInfo RadiusRequest
     * @param acmFilterEntity AcmFilterEntity
     * @return AuthorizationRuleEntity
     */
    public static AuthorizationRuleEntity getMatchingAuthorRule(RadiusRequest requestInfo,
            FilterRuleEntity acmFilterEntity) {
        AuthorizationRuleEntity authorizationMatchRule = null;
        // The cache lookup is tried only when the filter has a device whose vendor series passes
        // the check in AcaCommonDeviceSeries. Every other device goes straight to the generic
        // matcher.
        if (null != acmFilterEntity.getAcmDevice()
                && AcaCommonDeviceSeries.isCisco(acmFilterEntity.getAcmDevice().getDeviceVendorSeries())) {
            // If no cache bean is available, the cache is skipped and the generic matcher decides.
            RadiusAuthCacheApi radiusAuthCacheApi = BeanFactory.getBean(RadiusAuthCacheApi.class);
            if (null != radiusAuthCacheApi) {
                // The cached session is keyed by the request's device group id and online user
                // key.
                RadiusAuthCache authSession = radiusAuthCacheApi.get(requestInfo.getDeviceGroupId(),
                        requestInfo.getOnlineUserKey());
                authorizationMatchRule = getCwaAuthRule(authSession, requestInfo);
            }
            // A cached rule wins outright. When there is none, control falls through to the
            // generic matcher below.
            if (null != authorizationMatchRule) {
                return authorizationMatchRule;
            }
        }
        return AcmMatchRuleHelper.getMatchingAuthorizationRule(acmFilterEntity, requestInfo);
    }

    /**
     * 处理查询客户端票mac不存在的情况。
     *
     * @param request              请求
     * @param mac                  客户端mac信息
     * @param authenMatchRule 匹配上的认证规则
     * @return 查询是否成功
     */
    public static boolean processEntityNotExist(RadiusRequest request, SideMacEntity mac,
            AuthenticationRuleEntity authenMatchRule) {
        //特殊规则||默认规则，都不校验此参数
        if (!isDefaultRule(authenMatchRule) && !isCorrectProtocol(authenMatchRule, request)) {
            // The protocol check is skipped for default or special rules. For any other rule, a
            // protocol mismatch sets error 110 and rejects before the MAC entry is looked at.
            log.error("mac auth rule don't match. ruleType is {} authrule pap {} chap {}",
                    request.getAuthentiationProtocal(), authenMatchRule.isPap(), authenMatchRule.isChap());
            request.setRadiusAuthErrorCode(110);
            return false;
        }
        // A null MAC means no entry exists. Error 121 is set in all three branches, but only
        // "drop" (policy 1) and "reject" (policy 2) fail. Any other option, including null, sets
        // policy 0 and accepts.
        if (null == mac) {
            request.appendAuthProcessStep(532);
            if ("drop".equalsIgnoreCase(authenMatchRule.getUsernameProcessOption())) {
                request.setRadiusAuthErrorCode(121);
                request.setAuthenProcessPolicy(1);
                return false;
            } else if ("reject".equalsIgnoreCase(authenMatchRule.getUsernameProcessOption())) {
                log.debug("MacBypassHandler.verify: mac address not found. ");
                request.setRadiusAuthErrorCode(121);
                request.setAuthenProcessPolicy(2);
                return false;
            } else {
                //用户不存在，接受请求
                request.setRadiusAuthErrorCode(121);
                request.setAuthenProcessPolicy(0);
            }
        }
        // When the MAC entry exists, it passes without touching the error code or policy.
        return true;
    }

    private static boolean isDefaultRule(AuthenticationRuleEntity authenMatchRule) {
        // A rule counts as default if its service type is -1 or its name equals "Default" ignoring
        // case.
        return -1 == authenMatchRule.getServiceType() || "Default"
                .equalsIgnoreCase(authenMatchRule.getName());
    }

    /**
     * 认证规则的协议与认证请求的协议是否匹配
     *
     * @param authenMatchRule 认证规则
     * @param request 认证请求
     * @return 协议匹配返回true
     */
    private static boolean isCorrectProtocol(AuthenticationRuleEntity authenMatchRule,
            RadiusRequest request) {
        // Since && binds tighter than ||, the rule matches when it allows PAP and the request is
        // PAP, or it allows CHAP and the request is CHAP. The request protocol is compared with
        // enum ordinals, so the result depends on the declaration order of ProtocolType.
        return authenMatchRule.isPap() && request.getAuthentiationProtocal() == ProtocolType.PAP.ordinal()
                || authenMatchRule.isChap() && request.getAuthentiationProtocal() == ProtocolType.CHAP.ordinal();
    }

    private static AuthorizationRuleEntity getCwaAuthRule(RadiusAuthCache authSession,
            RadiusRequest requestInfo) {
        // A cached rule is reused only when the session has a non-empty portal session id and its
        // CWA state is 0.
        if (null != authSession && !StringUtil.isStringEmpty(authSession.getPortalSessionId())
                && authSession.getCwaState() == 0) {
            AuthorizationRuleEntity authorizationMatchRule = authSession.getAuthorRule();
            if (null != authorizationMatchRule) {
                // Before returning, the rule, its result hash and id, the user type, role and
                // account name are copied into the station's live status entry, and the request's
                // service type is set to 1.
                RadiusAuthCache radiusOnlineUser = RadiusServer.getDeviceStatus(requestInfo.getStationId());
                radiusOnlineUser.setPortalSessionId(authSession.getPortalSessionId());
                requestInfo.setServiceType(1);
                radiusOnlineUser.setAuthorRule(authorizationMatchRule);
                radiusOnlineUser.setAuthorHash(authorizationMatchRule.getAuthorizationResultEntity().getHashCode());
                radiusOnlineUser.setAuthorRuleId(authorizationMatchRule.getId());
                radiusOnlineUser.setUserType(authSession.getUserType());
                radiusOnlineUser.setRoleName(authSession.getRoleName());
                radiusOnlineUser.getAccount().setAccountName(authSession.getAccount().getAccountName());
                return authorizationMatchRule;
            }
        }
        return null;
    }

    /**
     * Maps a verification result to a policy. Success returns true untouched. On failure, "reject"
     * sets 2 and "drop" sets 1, and both return false. Any other option sets 0 and returns true,
     * so the failure is tolerated.
     */
    public static boolean processVerifyFail(RadiusRequest request, AuthenticationRuleEntity authenMatchRule,
            boolean result) {
        if (result) {
            return true;
        }
        if ("reject".equalsIgnoreCase(
                authenMatchRule.getAuthenFailProcessOption())) {
            request.setAuthenProcessPolicy(2);
            return false;
        }
        if ("drop".equalsIgnoreCase(
                authenMatchRule.getAuthenFailProcessOption())) {
            request.setAuthenProcessPolicy(1);
            return false;
        }
        request.setAuthenProcessPolicy(0);
        return true;
    }
}
