/*
 * Fills an EAP session from the identity in a request and from the request's own attributes, then
 * picks the authentication and authorization rules for it. When an identity arrives, the account
 * is looked up by the identity bytes and tenant, and the account, org id and account name are
 * stored on the session. A leading "##" sets the TsmXPSystem flag and is stripped before the name
 * is stored. handleAuthorizationPolicy reads the filter and the authentication rule from the
 * session, which getAuthenticationRuleEntity stores, so the session must already hold them.
 * generateEapChallengeResponse replays the session's State and its last saved EAP response as an
 * Access-Challenge.
 */
package com.huawei.campus.radius.authentication.authcommon.acmeap;

import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.authentication.authutil.selfstudy.SelfStudyConvertor;
import com.huawei.campus.radius.util.acmhelperutil.MatchRuleAccount;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusAccountUtil;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provide several methods for EAP process
 *
 */
public final class AcmEapHandlerUtil {
    private static final Logger log = LoggerFactory.getLogger(AcmEapHandlerUtil.class);

    private static final int ZERO = 0;

    /**
     * Length of the "##" prefix. A name must be longer than this to be stripped, so a bare "##" is
     * stored unchanged.
     */
    private static final int USERNAME_LENGTH_TWO = 2;

    private AcmEapHandlerUtil() {
    }

    /**
     * If the session Identity is not exist, we will get account from eap packet,then add to session.
     *
     * @param session eap session
     * @param attribute eap message carrying the identity
     * @return false if the identity is missing
     */
    public static boolean isEapIdentityParameter(AcmEapSession session, EapMessage attribute) {
        // With no account name yet, this is the first identity in the session, and both the agent
        // version and the name are taken from the packet.
        if (session.getAccountName() == null) {
            // eapIdentity4AccountNull returns true only when no identity could be read, which this
            // method reports as false.
            if (eapIdentity4AccountNull(session, attribute)) {
                return false;
            }
        } else {
            // 身份与session中的账号不同时，更新账号信息
            byte[] username = RadiusServerHelper.getEapIdentity(attribute);
            // A new lookup happens only for a non-empty identity that differs byte for byte from
            // the stored name. Repeating the same name leaves the session untouched.
            if (username != null && username.length != 0 && !Arrays.equals(username, session.getAccountName())) {
                AccountEntity account = RadiusAccountUtil.getAccountByUserName(username, session.getTenantId());

                // If the lookup finds nothing, the previous account and org id stay in place here,
                // but the name is still replaced, and wirelessinnerchange may then set the account
                // to null.
                if (null != account) {
                    session.setAccount(account);
                    session.setOrgId(account.getOrgId());
                }
                session.setAccountName(username);
                wirelessinnerchange(session, username, account);
            }
        }
        return true;
    }

    // 无线认证且agent版本为100时，标记内层认证账号已变更
    private static void wirelessinnerchange(AcmEapSession session, byte[] username, AccountEntity account) {
        // The change is flagged only for wireless requests whose agent version is exactly 100.
        // Other requests keep the account chosen by the caller.
        if (session.isWirelessAuth() && 100 == session.getAgentVersion()) {
            session.setWirelessInnerAuthAccountChange(true);
            // Unlike the caller, this stores the looked-up account even when it is null.
            session.setAccount(account);
            if (log.isDebugEnabled()) {
                log.debug("inner Account changed ,account = "
                        + new String(username, Charset.defaultCharset())
                        + "orgid=" + session.getOrgId());
            }
        }
    }

    /**
     * Returns true only when the packet holds no identity. It returns false on success, even if no
     * account matched the name.
     */
    private static boolean eapIdentity4AccountNull(AcmEapSession session, EapMessage attribute) {
        // 由attribute中eap的身份串得到agent版本
        byte[] identity = attribute.getEapMessageValue(5, (short) (attribute.getEapLength() - 5));
        // The agent version is stored before the identity is checked, so it is set even when this
        // method then reports failure.
        session.setAgentVersion(RadiusAccountUtil.eapMD5AgentVersion(identity));

        byte[] username = RadiusServerHelper.getEapIdentity(attribute);
        if (username == null || username.length == 0) {
            log.error("getEapIdentity null.");
            // Records process step 518 on the session before the failure is signalled.
            session.appendAuthProcessStep(518);
            return true;
        }
        // 去除用户名字符串中##开头的部分
        if (username.length > USERNAME_LENGTH_TWO
                && (username[0] == '#' && username[1] == '#')) {
            // For example, "##alice" (7 bytes) gives a copy of 5 bytes, "alice", and the
            // TsmXPSystem flag is set.
            session.setTsmXPSystem(true);
            byte[] tmp = new byte[username.length - USERNAME_LENGTH_TWO];
            System.arraycopy(username, USERNAME_LENGTH_TWO, tmp, ZERO, tmp.length);
            session.setAccountName(tmp);
        } else {
            session.setAccountName(username);
        }

        // The lookup uses the stripped name that was just stored, not the raw identity.
        AccountEntity account = RadiusAccountUtil.getAccountByUserName(session.getAccountName(),
                session.getTenantId());
        if (null != account) {
            session.setAccount(account);
            session.setOrgId(account.getOrgId());
        }
        return false;
    }

    /**
     * 判断是否是AD获取电脑名认证
     *
     * @param username 用户名
     * @param account user information
     * @return boolean
     */
    public static boolean isADComputerNameAuth(byte[] username, AccountEntity account) {
        // The name is decoded as UTF-8 before the prefix test.
        String accountName = CharsetUtil.bytesToString(username, "UTF-8");
        // True only when no account was found and the name starts with "host/". For example,
        // "host/pc01" with a null account gives true, and the same name with a found account gives
        // false.
        if (null == account && null != accountName && accountName.startsWith("host/")) {
            if (log.isDebugEnabled()) {
                log.debug("isADComputerNameAuth : " + accountName);
            }
            return true;
        }
        return false;
    }

    /**
     * Find the matching authentication rule and store it in the session.
     *
     */
    public static AuthenticationRuleEntity getAuthenticationRuleEntity(RadiusRequest request, AcmEapSession session) {
        // All the session fields below are set before getFilterRule is called, and that call
        // receives the session.
        RequestBaseUtil.generateAuthorizationInfoAttribute(request);

        session.setAccountBindingParameter(request);

        session.setNasPortId(request.getNasPortId());
        // 来自AP的SSID信息
        RadiusAttribute item = request.getSingleRecvAttributeByType((byte) 30);
        session.setCalledStationId(RadiusRequestUtil.getSSIDFromAttribute(item));

        // 设置请求是否来自无线认证
        session.setWirelessAuth(RadiusRequestUtil.isWirelessAuth(request));

        FilterRuleEntity filter = RadiusServerHelper.getFilterRule(request,session);
        // 根据过滤规则得到认证授权规则
        AuthenticationRuleEntity authenMatchRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter, request);
        session.setAuthenticationRule(authenMatchRule);
        session.setFilter(filter);

        return authenMatchRule;
    }

    /**
     * 转换用户名并存入session
     */
    public static void dealUserName(byte[] username, AcmEapSession session) {
        byte[] userName = username;
        // The name is converted to UTF-8 and then passed through SelfStudyConvertor. A null result
        // leaves the session's account name unchanged.
        byte[] userNames = SelfStudyConvertor.convertUserName(MatchRuleAccount.transformBytesToUTF8(userName), session);
        // The "##" stripping here matches eapIdentity4AccountNull, so "##bob" is stored as "bob"
        // and the TsmXPSystem flag is set.
        if (userNames != null) {
            // 去除用户名字符串中##开头的部分
            if (userNames.length > USERNAME_LENGTH_TWO
                    && (userNames[0] == '#'
                    && userNames[1] == '#')) {
                session.setTsmXPSystem(true);
                byte[] tmp = new byte[userNames.length - USERNAME_LENGTH_TWO];
                System.arraycopy(userNames, USERNAME_LENGTH_TWO, tmp, ZERO, tmp.length);
                session.setAccountName(tmp);
            } else {
                session.setAccountName(userNames);
            }
        }
    }

    /**
     * 填充质询报文
     *
     * @param request radiusRequest
     * @param session eap session
     * @return boolean
     */
    public static boolean generateEapChallengeResponse(RadiusRequest request, AcmEapSession session) {
        // AccessChallenge responseCode 11
        request.setResponseCode((byte) 11);

        // 填充发送报文属性
        List<RadiusAttribute> sendList = new ArrayList<RadiusAttribute>();
        // 返回State字段
        sendList.add(session.getState());

        // 返回上次保存的EapMessage
        sendList.addAll(RadiusAttribute.buildRadiusAttributes((byte) 79,
                session.getLastResponseEap().getMessageBytes()));

        // The list holds State first, then the last saved EAP response split by
        // buildRadiusAttributes into type-79 attributes. It replaces any send list already on the
        // request.
        request.setSendAttributeList(sendList);
        return true;
    }

    /**
     * handle implicit authorization policy
     *
     */
    public static AuthenticationRuleEntity handleAuthorizationPolicy(RadiusRequest request, AcmEapSession session) {
        // 非身份认证需要清空以下信息，以免影响后面的授权匹配
        if (!session.isIdentResult()) {
            // A cleared account stays null, so on a failed session buildFinalEapResponse will find
            // no account when it picks the error code.
            session.setAccount(null);
            session.setOrgId(null);
        }
        // 未设置过授权规则
        if (null == session.getAuthorizationRule()) {
            // 根据过滤规则得到认证授权规则
            FilterRuleEntity finalFilter = session.getFilter();
            // The rule is matched only once per session. Later calls reuse the stored rule.
            AuthorizationRuleEntity authorizationMatchRule = AcmMatchRuleHelper.getMatchingAuthorizationRule(
                    finalFilter, request);
            session.setAuthorizationRule(authorizationMatchRule);
        }
        // Reads the rule stored by getAuthenticationRuleEntity. The debug line and the option
        // check below both read it.
        AuthenticationRuleEntity finalAuthenRule = session.getAuthenticationRule();
        if (log.isDebugEnabled()) {
            log.debug("result: {}",
                    session.isIdentResult() + ";finalAuthenRule"
                            + ".setAuthenFailProcessOption:" + finalAuthenRule.getAuthenFailProcessOption());
        }
        // 用户认证失败时，是否下发授权策略
        if ("continue".equalsIgnoreCase(
                finalAuthenRule.getAuthenFailProcessOption())) {
            // 仅在认证失败且外层PEAP未出错时继续授权
            if (!session.isIdentResult() && !session.isOutMethodPeapError()) {
                // With option "continue" (case ignored), a failed identity with no outer PEAP
                // error is turned into success and step 533 is recorded. buildFinalEapResponse
                // then takes its authorization path instead of rejecting.
                session.appendAuthProcessStep(533);
                session.setIdentResult(true);
            }
        }
        return finalAuthenRule;
    }

}
