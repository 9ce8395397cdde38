/*
 * Authenticates a MAC-based request in pre-shared-key mode. After the MAC password check, it
 * builds a filter rule for a wireless request and applies the tenant's social-auth org and roles.
 * It uses a WEIXIN-prefixed MAC as the user name, rejects black-listed endpoints and looks up a
 * matching authorization rule. On success the rule is stored on the request and the MAC-bypass
 * success path runs. Each failure returns false, and some failures also set an auth error code.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.radius.authutil.MacAuthPwdUtil;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.socialauth.SocialAuthEntity;
import com.huawei.secospace.radius.socialauth.SocialConfigSchedule;

import java.nio.charset.StandardCharsets;

/**
 * PSK模式MAC认证工具类
 *
 */
public final class PskMacAuthUtil {
    private PskMacAuthUtil() {
    }

    /**
     * PSK模式mac认证处理
     *
     * @param request radius请求
     * @param mac     mac
     * @return boolean 认证是否通过 true 认证通过 false 认证失败
     */
    public static boolean handlePskMacAuth(RadiusRequest request, String mac) {
        // The MAC password check comes first; a failure returns false without setting an error
        // code here.
        if (!MacAuthPwdUtil.verifyMacPassword(request, mac)) {
            return false;
        }

        //标记非侧漏逻辑
        request.setSidemacService(false);

        // get filter rule
        FilterRuleEntity filterRule = RadiusServerHelper.getFilterRule(request);
        // here set as wlan for checking web auth acl
        filterRule.setServiceType(2);
        // When the tenant has social-auth parameters, their user group and role ids replace the
        // filter rule's org and roles.
        updateOrgAndRole(request, filterRule);

        // here set as mac bypass
        String textMac = "WEIXIN\\" + mac;
        // For a MAC of 00e0fc123456 the matched user name is WEIXIN\00e0fc123456, as UTF-8 bytes;
        // macBypassSuccess receives the same string.
        filterRule.setUserName(textMac.getBytes(StandardCharsets.UTF_8));

        // A black-listed endpoint fails with no error code set here.
        if (AcmMacByPassVerifyUtil.judgeEndPointBlackList(request, filterRule)) {
            return false;
        }
        AuthorizationRuleEntity authorizationRuleEntity = AcmMatchRuleHelper.getMatchingAuthorizationRule(filterRule,
            request);

        // No matching authorization rule fails with error code 153.
        if (null == authorizationRuleEntity) {
            request.setRadiusAuthErrorCode(153);
            return false;
        }

        request.setAuthorizationRuleName(authorizationRuleEntity.getName());
        request.setAuthorRule(authorizationRuleEntity);
        request.setServiceType(2);

        // Even a matched rule fails, with error code 117, when its auth result id is "111111". By
        // then the rule name, the rule and service type 2 are already stored on the request.
        if ("111111".equals(authorizationRuleEntity.getAuthResultId())) {
            request.setRadiusAuthErrorCode(117);
            return false;
        }
        PortalMacFirstAuth.macBypassSuccess(request, authorizationRuleEntity, textMac);
        return true;
    }

    private static void updateOrgAndRole(RadiusRequest request, FilterRuleEntity filterRule) {
        SocialAuthEntity weChatAuthEntity = SocialConfigSchedule
            .getParameters(request.getTenantId());
        // Without parameters for the tenant, the filter rule keeps the org and roles that
        // getFilterRule gave it.
        if (weChatAuthEntity == null) {
            return;
        }
        filterRule.setOrgId(weChatAuthEntity.getUserGroup());
        filterRule.setRoleIDList(weChatAuthEntity.getRoleIds());
    }

    /**
     * 判断是否是预共享密钥模式
     *
     * @param request radius请求
     * @return boolean true 是预共享密钥模式 false 非预共享密钥模式
     */
    public static boolean pskMacMode(RadiusRequest request) {
        // True only when the request has a RADIUS client device and is flagged for PSK auth; a
        // null client gives false without the flag being read.
        return !(request.getAcmRadiusClient() == null || !request.isPskAuthMode());
    }
}
