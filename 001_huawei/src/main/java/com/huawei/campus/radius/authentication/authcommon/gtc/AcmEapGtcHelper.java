/*
 * Builds and interprets the EAP-GTC exchange of an inner authentication and settles its outcome on
 * the request's AcmEapSession. buildGTCRequest produces the prompt sent to the client, and
 * isVerify recognises the client's GTC reply. identityAuth then checks the credentials through
 * RadiusAuthHelper and goes on to identityAuthSuccessProcess, or to the failure path chosen by the
 * authentication rule's fail option. identityAuthSuccessProcess and identityAuthFailureProcess
 * each store an EAP Success or Failure whose identifier is one above the last received one, and
 * each marks the session finished. dealWithAccessLimitProcess is a separate gate that fails the
 * session when the access-limit check for the user's terminal MAC returns 2.
 */
package com.huawei.campus.radius.authentication.authcommon.gtc;

import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.authentication.dao.impl.AccessLimitProcessor;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.authutil.SelfUpdateUserInfoUtil;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.auth.RadiusAuthHelper;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AcmEapGtcHelper {
    private static final Logger log = LoggerFactory.getLogger(AcmEapGtcHelper.class);

    /**
     * Charset name used to decode the RADIUS User-Name attribute bytes in
     * dealWithAccessLimitProcess.
     */
    private static final String UTF_8 = "UTF-8";
    /**
     * Prompt text carried in the GTC request; it is 23 characters long, so the request built from
     * it is 28 bytes.
     */
    private static final String GTC_DISPLAY_MESSAGE = "Please enter token key.";

    private AcmEapGtcHelper() {
    }

    /**
     * Lays out an EAP Request (code 1) of type 6, GTC: a 5-byte header of code, identifier,
     * two-byte length and type, followed by the prompt copied in at offset 5. With the
     * 23-character prompt, the buffer and the length field are both 28. The identifier is used as
     * given, so the caller chooses it relative to the previous exchange.
     */
    public static EapMessage buildGTCRequest(byte identifier) {
        byte[] value = new byte[5 + GTC_DISPLAY_MESSAGE.length()];
        EapMessage msg = new EapMessage();
        msg.setMessage(value);
        msg.setEapCode((byte) 1);
        msg.setEapType((byte) 6);
        msg.setEapLength((short) value.length);
        msg.setEapIdentifier(identifier);
        msg.setSpecificValue(5, GTC_DISPLAY_MESSAGE.getBytes(Charset.defaultCharset()));

        return msg;
    }

    /**
     * True only for an EAP Response (code 2) whose type is 6, which is the client's answer to the
     * GTC request; any other code or type yields false.
     */
    public static boolean isVerify(EapMessage message) {
        return message.getEapCode() == 2
                && message.getEapType() == 6;
    }

    /**
     * Identity authentication failure processing
     *
     * @param request
     * @param attribute
     */
    public static void identityAuthFailureProcess(RadiusRequest request, EapMessage attribute) {
        // Marks the identity check as failed and queues an EAP Failure. Error codes 183, 184 and
        // 185 already on the session are left exactly as they are. Any other code is also recorded
        // through setAuthErrorCodeWithoutAppendStep, and an unset value of 0, -1 or -2 is replaced
        // by 101. Both branches then finish the session in the same way.
        AcmEapSession session = request.getAcmEapSession();
        session.setIdentResult(false);
        if (183 != session.getRadiusAuthErrorCode()
                && 185 != session.getRadiusAuthErrorCode()
                && 184 != session.getRadiusAuthErrorCode()) {
            int errorCode = session.getRadiusAuthErrorCode();
            session.setAuthErrorCodeWithoutAppendStep(errorCode);
            // When the error code is unset, default to 101
            if ((0 == errorCode || -1 == errorCode || -2 == errorCode)) {
                session.setRadiusAuthErrorCode(101);
            }

            session.setLastRecvIdentifier(attribute.getEapIdentifier());

            // The reply identifier is the received one plus one, truncated to a byte, so a
            // received identifier of -1 (0xFF) produces 0.
            session.setLastResponseEap(EapMessage.buildEapFailure((byte) (session.getLastRecvIdentifier() + 1)));

            session.setFinished(true);
        } else {
            session.setLastRecvIdentifier(attribute.getEapIdentifier());
            session.setLastResponseEap(EapMessage.buildEapFailure((byte) (session.getLastRecvIdentifier() + 1)));

            session.setFinished(true);
        }
    }

    /**
     * Perform identity authentication
     * @param request
     * @param authRequest
     * @param attribute
     * @param identityStoreId
     * @param identityStoreType
     * @return
     */
    public static boolean identityAuth(RadiusRequest request,AuthRequest authRequest,
                                       EapMessage attribute,String identityStoreId, int identityStoreType) {
        // Runs the backend credential check for the GTC user and returns true only when
        // RadiusAuthHelper reports SUCCESS. A failure handled by the continue option still ends in
        // identityAuthSuccessProcess, with no account, yet returns false, so the return value
        // alone does not separate continue from reject or drop. The session must carry an
        // authentication rule, because every failure path reads its fail option.
        AcmEapSession session = request.getAcmEapSession();
        session.appendAuthProcessStep(591);
        AuthenticationRuleEntity authMatchRule = session.getAuthenticationRule();
        session.setDataSourceId(identityStoreId);
        session.setDataSourceType(identityStoreType);
        authRequest.setAuthSourceId(identityStoreId);
        // Only store types 0 and 7 get extra set-up; for any other type, the request reaches
        // RadiusAuthHelper with just the source id.
        if (0 == (identityStoreType)) {
            session.setDataSource(AcmCommonUtil.getDataSourceFromAuthenticationRule(authMatchRule));
            authRequest.setIdentitySourceType(0);
        } else if (7 == (identityStoreType)) {
            session.setDataSource("HTTP");
            authRequest.setIdentitySourceType(7);
            authRequest.setTenantId(request.getTenantId());
            // A session without an account counts as user type 0.
            int userType = (session.getAccount() == null) ? 0 : session.getAccount().getUserType();
            session.setUserType(userType);
        }
        AuthResult authResult = RadiusAuthHelper.auth(authRequest);
        if (AuthResult.Result.SUCCESS.ordinal() == authResult.getResult().ordinal()) {
            SelfUpdateUserInfoUtil.updateUserInfo(session);
            identityAuthSuccessProcess(request, attribute);
            return true;
        } else if (AuthResult.containsProcessCode(authResult.getResult().ordinal())) {
            // Only results that map to a process code set the RADIUS error code here; other
            // failures leave it untouched.
            radiusAuthErrorCode(authResult, request);
        }
        // Fail options are compared ignoring case, and any value other than reject or drop,
        // including null, falls through to continue.
        if ("reject".equalsIgnoreCase(authMatchRule.getAuthenFailProcessOption())) {
            identityAuthFailureProcess(request, attribute);
            return false;
        } else if ("drop".equalsIgnoreCase(authMatchRule.getAuthenFailProcessOption())) {
            // Drop differs from reject only in setting authentication process policy 1 on the
            // request before the same failure handling.
            request.setAuthenProcessPolicy(1);
            identityAuthFailureProcess(request, attribute);
            return false;
        } else {
            //Authentication failed and Continue is selected: proceed without an account.
            session.appendAuthProcessStep(533);
            session.setAccount(null);
            session.setOrgId(null);
            identityAuthSuccessProcess(request, attribute);
        }
        return false;
    }
    /**
     * Identity authentication succeeded processing
     *
     * @param request
     * @param attribute
     */
    public static void identityAuthSuccessProcess(RadiusRequest request, EapMessage attribute) {
        // Completes a passed identity check. It picks the authorization rule that matches the
        // session's filter for this request, stores it, queues an EAP Success with the received
        // identifier plus one, and finishes the session. The continue fail option also ends here,
        // after the account and organisation have been cleared.
        AcmEapSession session = request.getAcmEapSession();
        session.appendAuthProcessStep(513);
        FilterRuleEntity filter = session.getFilter();
        AuthorizationRuleEntity authorizationMatchRule = AcmMatchRuleHelper.getMatchingAuthorizationRule(filter, request);
        session.setAuthorizationRule(authorizationMatchRule);
        /* External authentication is successful */
        session.setIdentResult(true);

        session.setLastRecvIdentifier(attribute.getEapIdentifier());

        session.setLastResponseEap(EapMessage.buildEapSuccess((byte) (session.getLastRecvIdentifier() + 1)));

        session.setFinished(true);

    }

    /**
     * Identity authentication failure processing
     * @param request
     * @param attribute
     */
    public static void identityAuthFailureAdvanceProcess(RadiusRequest request, EapMessage attribute) {
        // Applies the authentication rule's fail option without running a credential check. Reject
        // and drop end in identityAuthFailureProcess, and drop also sets process policy 1. Every
        // other value clears account and organisation, appends step 533 and finishes as a success,
        // matching the failure tail of identityAuth.
        AcmEapSession session = request.getAcmEapSession();
        AuthenticationRuleEntity authenMatchRule = session.getAuthenticationRule();
        if ("reject".equalsIgnoreCase(authenMatchRule.getAuthenFailProcessOption())) {
            identityAuthFailureProcess(request, attribute);
            return;
        }
        if ("drop".equalsIgnoreCase(authenMatchRule.getAuthenFailProcessOption())) {
            request.setAuthenProcessPolicy(1);
            identityAuthFailureProcess(request, attribute);
            return;
        }
        // continue
        session.appendAuthProcessStep(533);
        session.setAccount(null);
        session.setOrgId(null);
        identityAuthSuccessProcess(request, attribute);
    }

    /**
     * Deal With Access Limit Process
     * @param request
     * @param attribute
     * @return
     */
    public static boolean dealWithAccessLimitProcess(RadiusRequest request, EapMessage attribute) {
        // Returns false after queuing a failure when the terminal MAC is missing or the
        // access-limit check returns 2, and returns true otherwise. A BusinessException or
        // UnsupportedEncodingException is only logged, so the method then returns true and
        // authentication proceeds.
        try {
            Map<String, String> inputMap = new HashMap<>();
            inputMap.put("tenantid", request.getTenantId());
            // RADIUS attribute type 1 is User-Name; its raw bytes are decoded as UTF-8 for the
            // limit lookup.
            RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte) 1);
            byte[] userName = userAttr.getAttributeValue();
            inputMap.put("username", new String(userName, UTF_8));
            //Obtain the terminal MAC address.
            AuthenticationInfo authenticationInfo = Optional.ofNullable(request.getAcmEapSession())
                    .map(AcmEapSession::getAuthInfo).orElse(null);
            // Without a bound terminal MAC there is no key for the device status lookup, so the
            // request fails with the session's current error code, which becomes 101 when unset.
            if (null == authenticationInfo || StringUtil.isStringEmpty(authenticationInfo.getBindTerminalMac())) {
                log.error("peap gtc mac is empty");
                identityAuthFailureProcess(request, attribute);
                return false;
            }
            RadiusAuthCache authCache = RadiusServer.getDeviceStatus(authenticationInfo.getBindTerminalMac());
            // When the device cache has no entry, the user type defaults to 0, and the processor
            // below receives -1 as the account's access number.
            inputMap.put("usertype", Optional.ofNullable(authCache).map(RadiusAuthCache::getUserType)
                    .orElse(0)
                    .toString());
            inputMap.put("usermac", authenticationInfo.getBindTerminalMac());
            AccessLimitProcessor accessLimitProcessornew = new AccessLimitProcessor(inputMap,
                    (Optional.ofNullable(authCache).map(RadiusAuthCache::getAccount)
                            .map(AccountEntity::getAccessNumber).orElse(-1)));
            if (accessLimitProcessornew.checkAccessLimit() == 2) {
                log.info("access control policy exceeded, for third datasource");
                // Error code 108 is set before identityAuthFailureProcess runs, and that method
                // keeps it because 108 is neither an unset value nor one of 183, 184 or 185.
                request.getAcmEapSession().setRadiusAuthErrorCode(108);
                identityAuthFailureProcess(request, attribute);
                return false;
            }
        } catch (BusinessException | UnsupportedEncodingException e) {
            log.error("accesslimit init method error: {}", e);
        }
        return true;
    }

    /**
     * Convert error codes and set Radius error codes.
     *
     * @param authResult
     * @param request
     */
    static void radiusAuthErrorCode(AuthResult authResult, RadiusRequest request) {
        // Translates the backend result into a process code on the request. A positive
        // authentication parameter code is attached alongside it, while a zero or negative one is
        // dropped.
        if (authResult.getAuthenParamCode() > 0) {
            request.setRadiusAuthErrorCodeAndFillAuthenParamCode(AuthResult.getProcessCode(authResult.getResult().ordinal()),
                    authResult.getAuthenParamCode());
        } else {
            request.setRadiusAuthErrorCode(AuthResult.getProcessCode(authResult.getResult().ordinal()));
        }
    }
}
