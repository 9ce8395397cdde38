/*
 * Static helpers for the PAP path of RADIUS authentication. They normalize the User-Name bytes
 * into a session, and run the multi-data-source password check followed by the controller check.
 * They also decide, from the matched authentication rule, whether a missing account or a failed
 * check ends authentication. Most methods also append numeric step codes to the request and set
 * its RADIUS error code, so callers read results from both the return value and the request's
 * state. stardandPapAccountVerify runs the general account check first and then
 * beforeStardandPapAccountVerify, so a type or rule refusal overrides an otherwise successful
 * verify result.
 */
package com.huawei.campus.radius.authentication.authcommon.pap;

import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.util.acmhelperutil.MatchRuleAccount;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.AcmPapSession;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.authutil.DataSourceHelper;
import com.huawei.secospace.radius.common.DiameterAvpMessage;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.AuthenticationInfo;
import com.huawei.secospace.radius.util.RadiusAccountUtil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  pap认证common
 */
public final class AcmPapAccountUtil {
    private static final Logger log = LoggerFactory.getLogger(AcmPapAccountUtil.class);

    /**
     * 常量2
     */
    private static final int NUM_2 = 2;

    /**
     * Private constructor keeps this static-only helper from being instantiated.
     */
    private AcmPapAccountUtil() {
    }

    /**
     * Returns true when the request must be refused regardless of any verify result: account type
     * 64, an account type rejected for the request's portal auth type, or a rule without PAP. A
     * null account skips the type checks and a null rule skips the PAP check.
     */
    public static boolean beforeStardandPapAccountVerify(RadiusRequest request, AuthenticationRuleEntity rule,
            AccountEntity account) {

        if (account != null && account.getAccountType() == 64) {
            log.debug("papAccountVerify: verify fail. Account type = AuthType.ANONYMOUS.");
            request.appendAuthProcessStep(536);
            return true;
        }

        // Example: portal auth type 0 with account type 5 is invalid, and 5 is not 2, 10 or 13, so
        // step 536 is logged and true returned; portal type 1 with account type 20 is not invalid
        // and passes.
        if (account != null && isAccountTypeInvalid(account, request)) {
            if (account.getAccountType() != 2 && isaBoolean(account)) {
                if (log.isDebugEnabled()) {
                    log.debug(
                            "standardChapAccountVerify: verify fail. Portal auth type is {}, "
                                    + "Account type not USER, account type={}",
                            request.getPortalAuthType(), account.getAccountType());
                }
                request.appendAuthProcessStep(536);
                return true;
            }
        }

        // Unlike the account-type branches, this refusal sets error code 110 and appends no step.
        if (rule != null && !rule.isPap()) {
            /*
             * PAP协议不支持
             */
            request.setRadiusAuthErrorCode(110);
            return true;
        }
        return false;
    }

    /**
     * True for any type other than 10 and 13, so with the check above only types 2, 10 and 13
     * escape refusal.
     */
    private static boolean isaBoolean(AccountEntity account) {
        return account.getAccountType() != 10 && account.getAccountType() != 13;
    }

    /**
     * With portal auth type 1, any account type except 0 and 20 is invalid; with any other portal
     * type, every type except 0 is invalid.
     */
    private static boolean isAccountTypeInvalid(AccountEntity account, RadiusRequest request) {
        boolean result = (0 != account.getAccountType()) && (20
                != account.getAccountType());
        return ((request.getPortalAuthType() != 1)
                && (account.getAccountType() != 0)) || ((request.getPortalAuthType()
                == 1) && result);
    }

    /**
     * 处理Radius User-Name属性
     */
    public static void dealUserName(byte[] username, AcmPapSession session) {
        // A null username leaves the session's name unchanged.
        if (username != null) {
            // The "##" prefix is stripped only when at least one byte follows it: "##ab" (4 bytes)
            // becomes "ab", while a bare "##" is kept as is.
            if (username.length > NUM_2 && username[0] == '#' && username[1] == '#') {
                byte[] tmp = new byte[username.length - NUM_2];
                System.arraycopy(username, NUM_2, tmp, 0, tmp.length);

                session.setUserName(tmp);
            } else {
                session.setUserName(username);
            }
            // Reading the name back from the session lets both branches share one UTF-8 transform,
            // whose result replaces the stored name.
            byte[] nameBytes = session.getUserName();
            byte[] adjustUserName = MatchRuleAccount.transformBytesToUTF8(nameBytes);
            session.setUserName(adjustUserName);
        }
    }

    /**
     * papVerifyAccount
     *
     * @param request 请求
     * @param userAvp userAvp
     * @param passwdAvp passwdAvp
     * @param session session
     * @return 结果
     */
    public static int papVerifyAccount(RadiusRequest request, DiameterAvpMessage userAvp, DiameterAvpMessage passwdAvp,
            AcmEapSession session) {
        // The info is built from the session and stored on it before either check runs.
        AuthenticationInfo authInfo;
        authInfo = AcmAuthInfoBuilder.buildAuthenticationInfo(session);
        session.setAuthInfo(authInfo);
        int accVerify = 0;
        // 多数据源认证结果不是成功，则返回
        accVerify = DataSourceHelper.identityAuthForMultiDataSource(userAvp.getAvpPayload(),
                DiameterAvpMessage.getUserPasswordValue(passwdAvp.getAvpPayload()), request, authInfo);
        // A nonzero multi-data-source result is returned unchanged and the controller check is
        // skipped.
        if (accVerify != 0) {
            return accVerify;
        }
        // 多数据源认证成功，去校验控制器
        accVerify = DataSourceHelper.papAccountVerify(session, session.getAuthenticationRule(), authInfo, request);
        // Step 576 is recorded only when the controller check also returns 0.
        if (0 == accVerify) {
            session.appendAuthProcessStep(576);
        }
        return accVerify;
    }

    /**
     * Requests flagged as mobile authentication return true at once, with no steps or error code
     * recorded.
     */
    public static boolean stardandPapAccountVerify(RadiusRequest request, AuthenticationRuleEntity rule,
            AuthenticationInfo info) {
        if (request.isMobileAuthFlag()) {
            return true;
        }
        request.appendAuthProcessStep(565);
        RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte) 1);
        byte[] username = RadiusAccountUtil.generalAccountByteFormat(userAttr.getAttributeValue());
        // Any "&" in the name is replaced with "%" so the name cannot add another separator to the
        // step string: "a&b" is logged as "515&a%b".
        request.appendAuthProcessStep("515&" + new String(username, StandardCharsets.UTF_8).replace("&", "%"));
        /*
         * 判断用户名在控制器数据源中的校验结果
         */
        AccountEntity checkAccount = request.getAccount();

        int verifyResult = AcmHelper.generalAccountVerify(checkAccount, username, info, request);
        // Result 134 is treated the same as success (0).
        if (134 == verifyResult) {
            verifyResult = 0;
        }
        // The error code is set before the refusal checks, which may then overwrite it with 110.
        request.setRadiusAuthErrorCode(verifyResult);

        // Even when verifyResult is 0, a refusal here makes the method return false.
        if (beforeStardandPapAccountVerify(request, rule, checkAccount)) {
            return false;
        }

        /*
         * 校验结果为成功，返回成功，否则返回失败
         */
        return 0 == verifyResult;
    }

    /**
     * True only for user types 10, 13 and 36.
     */
    public static boolean thirdSyncAccount(BigAccountEntity account) {
        return 10 == account.getUserType() || 13 == account.getUserType()
                || 36 == account.getUserType();
    }

    /*
     * 帐号不存在时按用户名处理方式处理，处理方式为drop或reject时终止认证返回true，否则返回false
     */
    public static boolean judgeAccount(RadiusRequest request, AuthenticationRuleEntity authenMatchRule) {
        // An existing account never ends authentication here and records no step.
        if (request.getAccount() != null) {
            return false;
        } else {
            String usernameProcessOption = authenMatchRule.getUsernameProcessOption();
            // Drop and reject both record step 532 and error code 101; they differ only in process
            // policy 1 versus 2.
            if ("drop".equalsIgnoreCase(usernameProcessOption)) {
                request.appendAuthProcessStep(532);
                request.setRadiusAuthErrorCode(101);
                request.setAuthenProcessPolicy(1);
                return true;
            }
            if ("reject".equalsIgnoreCase(usernameProcessOption)) {
                request.appendAuthProcessStep(532);
                request.setRadiusAuthErrorCode(101);
                request.setAuthenProcessPolicy(2);
                return true;
            }
            // "continue" records steps 532 and 533 but returns false like any other option; a null
            // or unknown option returns false without steps.
            if ("continue".equalsIgnoreCase(usernameProcessOption)) {
                request.appendAuthProcessStep(532);
                request.appendAuthProcessStep(533);
            }
            return false;
        }
    }

    /*
     * 认证失败且失败处理方式为reject或drop时返回true，否则返回false
     */
    public static boolean judgeAccVerify(RadiusRequest request, AuthenticationRuleEntity authenMatchRule,
            boolean accVerify) {
        // On success, step 576 is recorded and authentication is never ended; the rule is read
        // only on failure.
        if (accVerify) {
            request.appendAuthProcessStep(576);
            return false;
        } else {
            // On failure, a reject or drop option in any letter case ends authentication, and any
            // other option, including null, lets it continue.
            if ("reject".equalsIgnoreCase(authenMatchRule.getAuthenFailProcessOption())) {
                return true;
            }
            if ("drop".equalsIgnoreCase(authenMatchRule.getAuthenFailProcessOption())) {
                return true;
            }
            return false;
        }
    }

    public static String macAuthType(RadiusRequest request) {
        // Step 524 is recorded even when no User-Name is present and null is returned.
        request.appendAuthProcessStep(524);
        RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte) 1);
        if (userAttr == null) {
            log.debug("userAttr is null.");
            return null;
        }
        // Decodes with the platform default charset, not the UTF-8 used elsewhere in this class.
        return new String(userAttr.getAttributeValue(), Charset.defaultCharset());
    }
}
