/*
 * Runs PAP authentication for a RADIUS request, including a two-round challenge flow when the
 * matched rule enables two-factor type "1". beforeAuthProcess marks the protocol and portal type.
 * papAuth then matches an authentication rule and rejects bad accounts. It either finishes a
 * second round that carries a State attribute through processTwoFactorAuth, or checks credentials
 * by the SAML path or the rule-based path. Successful credentials pass account verification, the
 * access-number limit and self-study before authorization; failures go through
 * identityAuthFailureProcess, which may still reach authorization without an account. Boolean
 * helpers tell the caller whether the request is already finished, and the caller returns at once
 * when it is: dealWithAccessLimitProcess signals that with false, the others with true.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.authentication.authcommon.pap.AcmPapAccountUtil;
import com.huawei.campus.radius.authentication.authcommon.pap.AcmPapProcessHelper;
import com.huawei.campus.radius.authentication.authcommon.pap.PapDecodeUtil;
import com.huawei.campus.radius.authentication.authcommon.pap.ValidateCodeUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.authentication.authutil.selfstudy.SelfStudyConvertor;
import com.huawei.campus.radius.authentication.dao.impl.AccessLimitProcessor;
import com.huawei.campus.radius.authentication.dao.util.RadiusTokenTwoFactorsUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmPapSession;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.authutil.ChapStudyUtil;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusStat;
import com.huawei.secospace.radius.server.RadiusStatusServer;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AcmPapHandler extends AbstractProtocolHandler {

    private static final Logger log = LoggerFactory.getLogger(AcmPapHandler.class);

    @Override
    public boolean beforeAuthProcess(RadiusRequest request) {
        request.setAuthentiationProtocal(ProtocolType.PAP.ordinal());
        request.appendAuthProcessStep(517);

        // A false result from the name and password attribute check drops the packet with no
        // reply.
        if (!AcmPapProcessHelper.attrNamePwdError(request)) {
            dropPacketByVerifyFail(request);
            return false;
        }

        // Portal 2 requests get their portal session data filled in here; all others are marked
        // with portal type 0.
        if (AcmPapHandlerUtil.judgeIsPortal2(request)) {
            PortalSessionUtil.processPortal2AuthInfo(request);
        } else {
            request.setPortalAuthType(0);
        }

        return true;
    }

    @Override
    public void authHandler(RadiusRequest request) {
        if (!beforeAuthProcess(request)) {
            return;
        }
        papAuth(request);
    }

    @Override
    public boolean accHandler(RadiusRequest request) {
        return false;
    }

    private void papAuth(RadiusRequest request) {
        FilterRuleEntity filter = RadiusServerHelper.getFilterRule(request);

        AuthenticationRuleEntity authenMatchRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter, request);

        AcmPapHandlerUtil.dealRequest(request, authenMatchRule);

        // A true result means the account check failed, so the request is rejected.
        if (AcmPapAccountUtil.judgeAccount(request, authenMatchRule)) {
            papFailure(request);
            afterAuthProcess(request);
            return;
        }

        AuthenticationInfo authenticationInfo = AcmAuthInfoBuilder.buildAuthenticationInfo(request, ProtocolType.PAP);

        // A second-round request is handled completely inside processTwoFactorAuth, so the
        // credential checks below are skipped for it.
        if (processTwoFactorAuth(request, filter, authenMatchRule, authenticationInfo)) {
            return;
        }

        // Only portal type 1 changes the service type; other types keep the value already on the
        // request.
        if (request.getPortalAuthType() == 1) {
            request.setServiceType(11);
        }

        String userName = CharsetUtil.bytesToString(
            SelfStudyConvertor.convertUserName(request.getAccountName(), request), "UTF-8");

        // A false result ends processing here without this method setting a response code.
        if (!RadiusTokenTwoFactorsUtil.isRSATwoFactorAccess(authenMatchRule, userName, request.getDeviceMac())) {
            return;
        }

        AuthResult authResult;
        // The SAML path never calls dealWithAuthByMatchRule, but it still runs account
        // verification before the SAML bookkeeping and authorization.
        if (request.isSamlAuthEnable()) {
            if (accountValidVerify(request, authenMatchRule, authenticationInfo)) {
                return;
            }
            AcmPapHandlerUtil.dealSaml(request, filter);
            authorRuleProcess(request, filter, authenMatchRule, authenticationInfo);
        } else {
            authResult = AcmPapProcessHelper.dealWithAuthByMatchRule(this, request, authenMatchRule,
                authenticationInfo);

            // A result other than SUCCESS or FAILURE skips both branches and falls through to
            // macFirst4Portal2.
            if (authResult == AuthResult.SUCCESS) {
                if (accountValidVerify(request, authenMatchRule, authenticationInfo)) {
                    return;
                }

                if (authResultSuccessProcess(request, filter, authenMatchRule, authenticationInfo, authResult)) {
                    return;
                }
            } else if (authResult == AuthResult.FAILURE) {
                identityAuthFailureProcess(request, filter, authenMatchRule, authenticationInfo, authResult);
                return;
            }
        }

        // Reached only by the SAML path, by a success that ran authorization, or by an unmatched
        // result; every early return above skips it.
        PortalSessionUtil.macFirst4Portal2(request);
    }

    /**
     * Returns true when the account was rejected and afterAuthProcess has already run.
     */
    private boolean accountValidVerify(RadiusRequest request, AuthenticationRuleEntity authenMatchRule,
        AuthenticationInfo authenticationInfo) {
        boolean accVerify = AcmPapAccountUtil
            .stardandPapAccountVerify(request, authenMatchRule, authenticationInfo);

        if (AcmPapAccountUtil.judgeAccVerify(request, authenMatchRule, accVerify)) {
            papFailure(request);
            afterAuthProcess(request);
            return true;
        }
        return false;
    }

    private boolean authResultSuccessProcess(RadiusRequest request, FilterRuleEntity filter,
        AuthenticationRuleEntity authenMatchRule, AuthenticationInfo authenticationInfo, AuthResult authResult) {

        // The access-limit helper signals a finished request with false, the opposite sense of the
        // other helpers, hence the negation.
        if (!dealWithAccessLimitProcess(request, filter, authenMatchRule, authenticationInfo, authResult)) {
            return true;
        }

        if (papSelfStudyProcess(request, filter, authenMatchRule, authenticationInfo, authResult)) {
            return true;
        }

        authorRuleProcess(request, filter, authenMatchRule, authenticationInfo);
        return false;
    }

    private boolean papSelfStudyProcess(RadiusRequest request, FilterRuleEntity filter,
        AuthenticationRuleEntity authenMatchRule, AuthenticationInfo authenticationInfo, AuthResult authResult) {
        // Self-study runs only when the rule enables access parameters and an account is on the
        // request. A pass updates the stored user info, and a fail goes through failure processing
        // and returns true.
        if (authenMatchRule.isAccessParamEnable() && request.getAccount() != null) {
            if (!ChapStudyUtil.verify(authenMatchRule, request, authenticationInfo, request.getAccount())) {
                log.error("self study check fail!");
                identityAuthFailureProcess(request, filter, authenMatchRule, authenticationInfo, authResult);
                return true;
            } else {
                ChapStudyUtil.updateUserInfo(authenticationInfo, request.getAccount(), authenMatchRule);
            }
        }
        return false;
    }

    private boolean dealWithAccessLimitProcess(RadiusRequest request, FilterRuleEntity filter,
        AuthenticationRuleEntity authenMatchRule, AuthenticationInfo authenticationInfo, AuthResult authResult) {
        try {
            Map<String, String> inputMap = new HashMap<>();
            inputMap.put("tenantid", request.getTenantId());

            // attribute type 1: User-Name
            RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte) 1);
            byte[] userName = userAttr.getAttributeValue();
            inputMap.put("username", new String(userName, StandardCharsets.UTF_8));

            // Without a bound terminal MAC the limit is not checked, and the request continues.
            if (null == authenticationInfo.getBindTerminalMac()) {
                return true;
            }

            RadiusAuthCache authCache = RadiusStatusServer.getInstance()
                .getRadiusOnlineUser(authenticationInfo.getBindTerminalMac());
            // With no online-user cache entry, the user type becomes "0" and the access number
            // passed below becomes 0.
            inputMap.put("usertype", Optional.ofNullable(authCache)
                .map(RadiusAuthCache::getUserType).orElse(0).toString());
            inputMap.put("usermac", authenticationInfo.getBindTerminalMac());

            // This must run before the access number is read below, because it replaces a stored 0
            // or -1 with the organization's policy value.
            AcmPapHandlerUtil.updateUserAccessLimit(authCache);
            AccessLimitProcessor accessLimitProcessornew
                = new AccessLimitProcessor(inputMap, Optional.ofNullable(authCache)
                .map(RadiusAuthCache::getAccount).map(AccountEntity::getAccessNumber).orElse(0));
            int authflag = accessLimitProcessornew.checkAccessLimit();
            // Result 2 means the limit is exceeded. The request gets error 108 and failure
            // processing, and false stops the caller.
            if (authflag == 2) {
                log.info("access control policy exceeded, for third datasource");
                request.setRadiusAuthErrorCode(108);
                identityAuthFailureProcess(request, filter, authenMatchRule, authenticationInfo, authResult);
                return false;
            }
        } catch (BusinessException e) {
            // A BusinessException is only logged; the method then returns true, and the request
            // continues.
            log.error("access limit init method error.", e);
        }
        return true;
    }

    private boolean processTwoFactorAuth(RadiusRequest request, FilterRuleEntity filter,
        AuthenticationRuleEntity authenMatchRule, AuthenticationInfo authenticationInfo) {
        // This applies only when the request has two-factor enabled, as copied from the rule by
        // dealRequest, and the rule's type is "1".
        if (request.isTwoFactorAuth() && "1".equals(authenMatchRule.getTwoFactorAuthType())) {
            // attribute type 24: State
            List<RadiusAttribute> list = request.getRecvAttributeByType((byte) 24);

            // A request with no State attribute, or with more than one, returns false so papAuth
            // runs the normal first-round checks.
            if (list.size() != 1) {
                return false;
            }

            // A State that matches no stored session also falls back to the normal flow.
            AcmPapSession session = PapSessionManager.findPapSession(list.get(0), request);
            if (null == session) {
                return false;
            }

            // The in-use flag is checked and set under the session lock, so only one thread
            // handles a session; a concurrent request for it is counted and dropped.
            synchronized (session) {
                if (session.getSessionUsing().get()) {
                    log.info("session using by other thread. and drop this packet.");
                    RadiusStat.getInstance().dropByPapSessionProcessingCount();
                    dropPacketByVerifyFail(request);
                    return true;
                } else {
                    session.getSessionUsing().set(true);
                }
            }

            session.resetExpired();
            request.appendAuthProcessStep(639);
            request.appendAuthProcessStep(640);
            boolean isValid = false;
            try {
                // A ValidatorException leaves isValid false, so the request takes the failure
                // branch after the request's error code is copied to the session.
                byte[] decodePassword = PapDecodeUtil.getDecodePassword(request);
                isValid = ValidateCodeUtil.checkValidateCode(request, session, decodePassword);
            } catch (ValidatorException e) {
                session.setRadiusAuthErrorCode(request.getRadiusAuthErrorCode());
                log.error("Check ValidateCode failure.", e);
            }
            request.setAcmPapSession(session);

            if (isValid) {
                session.setRadiusAuthErrorCode(0);
                authorRuleProcess(request, filter, authenMatchRule, authenticationInfo);
            } else {
                // A failed code switches service type 1 to 15, the same rule authorRuleProcess
                // applies before a challenge.
                if (1 == request.getServiceType()) {
                    request.setServiceType(15);
                }

                identityAuthFailureProcess(request, filter, authenMatchRule, authenticationInfo, AuthResult.FAILURE);
            }

            // The flag is released and the session is removed by its State, so a later request
            // with the same State finds no session and takes the normal flow.
            session.getSessionUsing().set(false);

            PapSessionManager.getInstance().remove(session.getState());
            return true;
        }
        return false;
    }

    private void authorRuleProcess(RadiusRequest request, FilterRuleEntity filter,
        AuthenticationRuleEntity authenMatchRule, AuthenticationInfo authenticationInfo) {
        // The challenge branch runs only when two-factor type "1" is on,
        // identityAuthFailureProcess has not set the continue flag, and there is not exactly one
        // State attribute.
        if (request.isTwoFactorAuth() && "1".equals(authenMatchRule.getTwoFactorAuthType())
            && !request.isTwoFactorAuthContinue()) {
            // attribute type 24: State
            List<RadiusAttribute> list = request.getRecvAttributeByType((byte) 24);

            if (list.size() != 1) {
                AcmPapSession session = PapSessionManager.findPapSession(null, request);

                if (1 == request.getServiceType()) {
                    request.setServiceType(15);
                }

                // If sslVpnFailProcess returns true, failure processing sets the continue flag, so
                // its own authorRuleProcess call skips this branch and reaches dealPapAuthorRule.
                if (AcmPapProcessHelper.sslVpnFailProcess(request, authenMatchRule, session)) {
                    identityAuthFailureProcess(request, filter, authenMatchRule, authenticationInfo,
                        AuthResult.FAILURE);
                    return;
                }

                // Otherwise the client gets a challenge, the session is attached, and
                // papIsNeedClose is set to false before afterAuthProcess runs.
                AcmPapProcessHelper.generatePapChallengeResponse(request, session);

                request.setAcmPapSession(session);
                request.setPapIsNeedClose(false);
                afterAuthProcess(request);

                AcmPapProcessHelper.initRadiusUserStatus(authenMatchRule, session);
                return;
            }
        }

        AcmPapProcessHelper.dealPapAuthorRule(this, request, filter);
    }

    private void papFailure(RadiusRequest request) {
        // code 3: Access-Reject
        request.setResponseCode((byte) 3);
    }

    /**
     * Example: a two-factor type "1" request arrives with FAILURE. The continue flag is set, the
     * account and organization are cleared, and authorRuleProcess skips the challenge branch and
     * runs dealPapAuthorRule.
     */
    private void identityAuthFailureProcess(RadiusRequest request, FilterRuleEntity filter,
        AuthenticationRuleEntity authenMatchRule, AuthenticationInfo authenticationInfo, AuthResult authResult) {

        // When rejectOrDrop returns true, the request was already rejected or dropped, and nothing
        // more is done.
        if (AcmPapProcessHelper.rejectOrDrop(this, request, authenMatchRule)) return;

        if (request.isTwoFactorAuth()
            && "1".equals(authenMatchRule.getTwoFactorAuthType())
            && AuthResult.FAILURE.getResult().equals(authResult.getResult())) {
            request.setTwoFactorAuthContinue(true);
        }

        // The account and organization are cleared, so authorization continues without the failed
        // identity.
        request.setAccount(null);
        request.setOrgId(null);
        authorRuleProcess(request, filter, authenMatchRule, authenticationInfo);
    }
}
