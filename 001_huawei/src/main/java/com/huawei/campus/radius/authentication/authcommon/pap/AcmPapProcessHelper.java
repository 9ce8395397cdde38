/*
 * Carries a RADIUS request through PAP authentication, from the packet checks to the final reply.
 * attrNamePwdError checks that the name and password attributes are present and loads the account.
 * dealWithAuthByMatchRule verifies the user against the matched authentication rule. rejectOrDrop
 * or dealPapAuthorRule then set the reply code and pass the request to handler.afterAuthProcess
 * when they end it. For two-factor logins, initializePapSession and sslVpnFailProcess put timeouts
 * on the PAP session and send a code, and generatePapChallengeResponse asks the client for it.
 * papTtlsHandler runs the same checks on Diameter AVPs inside an EAP session and returns an error
 * code instead of replying.
 */
package com.huawei.campus.radius.authentication.authcommon.pap;

import com.huawei.campus.radius.authentication.authcommon.AbstractProtocolUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.authentication.authutil.selfstudy.SelfStudyConvertor;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmVendorAttrBuilder;
import com.huawei.campus.radius.util.acmhelperutil.MatchRuleAccount;
import com.huawei.campus.radius.util.acmhelperutil.RadiusAuthorAttrsBuilder;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.AcmPapSession;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.authutil.DataSourceHelper;
import com.huawei.secospace.radius.common.DiameterAvpMessage;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.authcommon.AcmPapHandler;
import com.huawei.secospace.radius.server.authcommon.AcmPapHandlerUtil;
import com.huawei.secospace.radius.server.authcommon.PapSessionManager;
import com.huawei.secospace.radius.util.AuthenticationInfo;
import com.huawei.secospace.radius.util.RadiusAccountUtil;
import com.huawei.secospace.radius.util.redirectattr.RedirectUrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AcmPapProcessHelper {
    private static final Logger log = LoggerFactory.getLogger(AcmPapProcessHelper.class);

    /**
     * Converts the rule's two-factor timeout from seconds to the milliseconds kept as the
     * session's next timeout.
     */
    private static final int MILLIS_PER_SECOND = 1000;

    private AcmPapProcessHelper() {

    }

    /**
     * 初始化会话.
     *
     * @param session session
     * @param authenMatchRule authenMatchRule
     * @param request request
     */
    public static void initializePapSession(AcmPapSession session, AuthenticationRuleEntity authenMatchRule,
            RadiusRequest request) {
        // SendMessageUtil later reads this send way to choose email ("2") or SMS, so this method
        // must run before sendValidateCode, as sslVpnFailProcess does.
        session.setSendWayTFAAuth(authenMatchRule.getTwoFactorAuthSendWay());
        // The timeout is kept twice: as a seconds string, which generatePapChallengeResponse sends
        // as Session-Timeout, and in milliseconds. A 60-second rule gives "60" and 60000.
        session.setValidateCodeTimeout(String.valueOf(authenMatchRule.getTwoFactorAuthTimeout()));
        session.setNextTimeout(authenMatchRule.getTwoFactorAuthTimeout() * MILLIS_PER_SECOND);

        byte[] username = request.getAccountName();
        // The account name on the request is the raw, unconverted User-Name bytes that
        // attrNamePwdError stores; they go to dealUserName together with the session.
        AcmPapAccountUtil.dealUserName(username, session);
    }

    /**
     * 生成pap协议挑战请求.
     *
     * @param request RADIUS报文请求实现
     * @param session Pap协议会话
     */
    public static void generatePapChallengeResponse(RadiusRequest request, AcmPapSession session) {
        // Access-Challenge
        request.setResponseCode((byte) 11);

        // Attributes 6, 18 and 27 are the standard RADIUS Service-Type, Reply-Message and
        // Session-Timeout, and each is built as a plain IETF attribute.
        RadiusAttributesEntity serviceTypeAttrEntity = new RadiusAttributesEntity();
        serviceTypeAttrEntity.setAttributeNo(6);
        serviceTypeAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.INT.name());
        serviceTypeAttrEntity.setValue(Integer.toString(2));
        serviceTypeAttrEntity.setVendorId(2011);

        RadiusAttributesEntity replyMessageAttrEntity = new RadiusAttributesEntity();
        replyMessageAttrEntity.setVendorId(2011);
        replyMessageAttrEntity.setAttributeNo(18);
        replyMessageAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
        replyMessageAttrEntity.setValue("Enter Token Code");

        RadiusAttributesEntity sessionTimeoutAttrEntity = new RadiusAttributesEntity();
        sessionTimeoutAttrEntity.setAttributeNo(27);
        sessionTimeoutAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.INT.name());
        // Session-Timeout takes the seconds string stored by initializePapSession, so that method
        // must already have run on this session.
        sessionTimeoutAttrEntity.setValue(session.getValidateCodeTimeout());

        List<RadiusAttribute> sendList = new ArrayList<>();
        sendList.add(AcmVendorAttrBuilder.buildIETFRadiusAttribute(serviceTypeAttrEntity));
        sendList.add(AcmVendorAttrBuilder.buildIETFRadiusAttribute(replyMessageAttrEntity));
        // The session's State attribute goes back to the client so that its next request can be
        // matched to this session. The same state is the key for initRadiusUserStatus and for
        // PapSessionManager removal.
        sendList.add(session.getState());
        sendList.add(AcmVendorAttrBuilder.buildIETFRadiusAttribute(sessionTimeoutAttrEntity));
        // A fresh list replaces any attributes already queued on the request, unlike papSuccess,
        // which appends.
        request.setSendAttributeList(sendList);
    }

    /**
     * pap成功的处理.
     * 
     * @param request RADIUS报文请求实现
     * @param rule rule
     */
    public static void papSuccess(RadiusRequest request, AuthorizationRuleEntity rule) {
        // Access-Accept
        request.setResponseCode((byte) 2);
        // An accept always carries error code 0, whatever an earlier step had set.
        request.setRadiusAuthErrorCode(0);
        List<RadiusAttribute> list;

        // A rule whose result id is "000000" adds no authorization attributes. Any other id builds
        // them from the rule, the RADIUS client, the terminal map and the account, with
        // generateState applied to the map first.
        if ("000000".equals(rule.getAuthResultId())) {
            list = new ArrayList<RadiusAttribute>();
        } else {
            Map<String, String> terminalMap = RedirectUrlUtil.buildTerminalMap(request, rule);
            AcmPapHandlerUtil.generateState(terminalMap);
            list = RadiusAuthorAttrsBuilder.buildRadiusAuthorizationAttributes(rule, request.getAcmRadiusClient(),
                terminalMap, request.getAccount());
        }

        // The list is installed only when none exists; otherwise it is appended, so attributes
        // queued earlier on the request are kept.
        if (null == request.getSendAttributeList()) {
            request.setSendAttributeList(list);
        } else {
            request.getSendAttributeList().addAll(list);
        }
    }

    /**
     * 初始化用户状态.
     * 
     * @param authenMatchRule 认证规则
     * @param session pap会话
     */
    public static void initRadiusUserStatus(AuthenticationRuleEntity authenMatchRule, AcmPapSession session) {
        // Status is looked up by the session's State attribute. When nothing is registered for
        // that state, nothing is recorded.
        RadiusUserStatus status = RadiusServer.getRadiusUserStatus(session.getState());
        if (null != status) {
            status.setAuthenticationRuleName(authenMatchRule.getName());
            status.setDataSource(AcmCommonUtil.getDataSourceFromAuthenticationRule(authenMatchRule));
            // The protocol is stored as the ordinal of PAP, so reordering ProtocolType changes the
            // stored value.
            status.setAuthentiationProtocal(ProtocolType.PAP.ordinal());
        }
    }

    /**
     * 处理属性和名密码不合法的情况.
     * 
     * @param request RADIUS报文请求实现
     * @return 异常则返回FALSE
     */
    public static boolean attrNamePwdError(RadiusRequest request) {
        // RADIUS attribute 1 is User-Name and 2 is User-Password. A missing one logs a drop with
        // its own code and returns false, so true means the packet can be processed.
        RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte) 1);
        if (userAttr == null) {
            // userAttr 为空，响应dropcode
            // 上报日志，缺少userName属性
            AbstractProtocolUtil.logRadiusAuthDrop(request, 518);
            return false;
        }
        RadiusAttribute passAttr = request.getSingleRecvAttributeByType((byte) 2);
        if (passAttr == null) {
            // 上报日志，缺少Password属性
            AbstractProtocolUtil.logRadiusAuthDrop(request, 519);
            return false;
        }

        // The account is found by the converted name decoded as UTF-8, while setAccountName below
        // keeps the raw attribute bytes.
        byte[] userName = SelfStudyConvertor.convertUserName(userAttr.getAttributeValue(), request);
        BigAccountEntity account =
            (BigAccountEntity) RadiusAccountUtil.getAccountByUserName(MatchRuleAccount.transformBytesToUTF8(userName),
                request.getTenantId());
        // A missing account still returns true and leaves a null account on the request. The org
        // id is copied only when both the account and its org id are non-null.
        request.setAccount(account);
        Optional.ofNullable(account).map(AccountEntity::getOrgId).ifPresent(request::setOrgId);
        request.setAccountName(userAttr.getAttributeValue());
        RequestBaseUtil.generateAuthorizationInfoAttribute(request);
        return true;
    }

    /**
     * 第一次校验流程第一次保存会话时候会话不能为控制.不为空的时候则回复结果.
     * 
     * @param request RADIUS报文请求实现
     * @param authenMatchRule 认证规则
     * @param session pap会话
     * @return boolean
     */
    public static boolean sslVpnFailProcess(RadiusRequest request, AuthenticationRuleEntity authenMatchRule,
            AcmPapSession session) {
        // Returns true for a null session and for a failed send. It returns false only when the
        // code was sent and the session is kept.
        if (null == session) {
            return true;
        }
        initializePapSession(session, authenMatchRule, request);
        if (!SendMessageUtil.sendValidateCode(request, session)) {
            // sendValidateCode has already set the request's error code for the failure; it is
            // copied to the session before the session is removed by its State.
            session.setRadiusAuthErrorCode(request.getRadiusAuthErrorCode());
            // 移除会话
            PapSessionManager.getInstance().remove(session.getState());

            return true;
        }
        return false;
    }

    /**
     * 身份认失败操作.
     * 
     * @param request RADIUS报文请求实现
     */
    public static void identityAuthFailure(RadiusRequest request) {
        // Only -1 and 0 are replaced by 101. Any other code already set by an earlier step is
        // kept, so the more specific cause survives.
        if (-1 == request.getRadiusAuthErrorCode() || 0 == request.getRadiusAuthErrorCode()) {
            request.setRadiusAuthErrorCode(101);
        }
    }

    /**
     * diameter pap消息处理.
     * 
     * @param list diameter消息
     * @param request RADIUS报文请求实现
     * @return 认证结果码
     */
    public static int papTtlsHandler(List<DiameterAvpMessage> list, RadiusRequest request) {
        // Diameter AVP codes 1 and 2 carry the user name and password. If either is missing, the
        // method returns -1 without touching the session.
        DiameterAvpMessage userAvp = DiameterAvpMessage.findSingleAvpByAVPCode(list, 1);
        DiameterAvpMessage passwdAvp =
            DiameterAvpMessage.findSingleAvpByAVPCode(list, 2);
        if (null != userAvp && null != passwdAvp) {
            // The request must carry an EAP session, and its filter rule is used for both rule
            // matches.
            AcmEapSession session = request.getAcmEapSession();
            FilterRuleEntity filter = session.getFilter();

            AuthenticationRuleEntity authenMatchRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter, request);
            // The authentication rule is put on the EAP session before papVerifyAccount receives
            // that session.
            session.setAuthenticationRule(authenMatchRule);

            int errorCode = AcmPapAccountUtil.papVerifyAccount(request, userAvp, passwdAvp, session);

            // A non-zero verification code is returned at once, and authorization matching is
            // skipped.
            if (0 != errorCode) {
                return errorCode;
            }

            AuthorizationRuleEntity authorizationMatchRule =
                AcmMatchRuleHelper.getMatchingAuthorizationRule(filter, request);

            if (null == authorizationMatchRule) {
                log.error("no match AuthorizationRule rule,drop packets.");
                // With no authorization rule the result is 153, and null is still stored on the
                // session. A result of 0 means both rules matched and the account verified.
                errorCode = 153;
            }
            session.setAuthorizationRule(authorizationMatchRule);

            return errorCode;
        } else {
            log.error("pap handler: userAvp ==null || passwdAvp == null. ");
            return -1;
        }
    }

    /**
     * 身份认证规则匹配失败后的后续处理.
     * 
     * @param handler pap协议报文处理器
     * @param request RADIUS报文请求实现
     * @param authenMatchRule 认证规则
     * @return boolean true表示匹配失败终止处理
     */
    public static boolean rejectOrDrop(AcmPapHandler handler, RadiusRequest request,
            AuthenticationRuleEntity authenMatchRule) {
        // 认证失败处理策略是拒绝
        if ("reject".equalsIgnoreCase(authenMatchRule.getAuthenFailProcessOption())) {
            // Reject and drop differ only in the authentication process policy 1 that drop sets.
            // Both reply with Access-Reject (code 3), end the request through afterAuthProcess and
            // return true.
            identityAuthFailure(request);
            request.setResponseCode((byte) 3);
            // 结束处理-逻辑删除session,上报审计，上报状态
            handler.afterAuthProcess(request);
            return true;
        } else if ("drop".equalsIgnoreCase(authenMatchRule.getAuthenFailProcessOption())) {
            // 认证失败处理策略是丢弃报文
            request.setAuthenProcessPolicy(1);
            identityAuthFailure(request);
            // 丢弃也是按拒绝响应-其实是不响应的.
            request.setResponseCode((byte) 3);
            // 结束处理-逻辑删除session,上报审计，上报状态
            handler.afterAuthProcess(request);
            return true;
        }
        // Any other option returns false and leaves the request unchanged. This includes null,
        // because equalsIgnoreCase(null) is false.
        return false;
    }

    /**
     * 匹配授权规则和相应.
     * 
     * @param handler pap协议报文处理器
     * @param request RADIUS报文请求实现
     * @param filter 过滤规则
     */
    public static void dealPapAuthorRule(AcmPapHandler handler, RadiusRequest request, FilterRuleEntity filter) {
        // 匹配授权规则
        AuthorizationRuleEntity authorizationMatchRule =
            AcmMatchRuleHelper.getMatchingAuthorizationRule(filter, request);

        // 1.授权规则为空则丢弃
        if (null == authorizationMatchRule) {
            log.error("no match AuthorizationRule rule,drop packets.");
            // 上报日志，没有匹配授权规则
            AbstractProtocolUtil.logRadiusAuthDrop(request, 153);
            // With no matching authorization rule, a drop is logged and the request is rejected
            // with error code 153.
            request.setRadiusAuthErrorCode(153);
            request.setResponseCode((byte) 3);

            // 结束处理-逻辑删除session,上报审计，上报状态
            handler.afterAuthProcess(request);
            return;
        }

        // The rule name and rule are set before the result is judged, so a rule that rejects still
        // shows on the request.
        request.setAuthorizationRuleName(authorizationMatchRule.getName());
        request.setAuthorRule(authorizationMatchRule);
        // 2.授权失败 则 拒绝
        if ("111111".equals(authorizationMatchRule.getAuthResultId())) {
            // Result id "111111" rejects with error code 117. Any other id goes to papSuccess,
            // whose "000000" check then decides whether attributes are sent. Each path calls
            // afterAuthProcess once.
            request.setRadiusAuthErrorCode(117);
            request.setResponseCode((byte) 3);
        } else {
            // 3.授权成功
            papSuccess(request, authorizationMatchRule);
        }
        // 结束处理-逻辑删除session,上报审计，上报状态
        handler.afterAuthProcess(request);
    }

    /**
     * pap认证核心码，匹配规则后认证用户.1.mac认证，2.密码认证，3.外来密码.
     * 
     * @param handler pap协议报文处理器
     * @param request RADIUS报文请求实现
     * @param authenMatchRule 认证规则
     * @param authenticationInfo 认证信息
     * @return 认证结果
     */
    public static AuthResult dealWithAuthByMatchRule(AcmPapHandler handler, RadiusRequest request,
            AuthenticationRuleEntity authenMatchRule, AuthenticationInfo authenticationInfo) {
        // Branch order matters. Account type 2 takes the MAC check. A local account that is not
        // third-party synced takes local checks when the rule selects the local data source.
        // Anything left, including a null account, goes to portal2Result for service type 11 and
        // otherwise to multiDataSourceIdentify.
        AuthResult authResult = AuthResult.FAILURE;
        BigAccountEntity account = request.getAccount();
        if (account != null && account.getAccountType() == 2) {
            String macString = AcmPapAccountUtil.macAuthType(request);

            if (macString == null) {
                // A missing MAC is the only failure in this method that sets Access-Reject and
                // calls afterAuthProcess itself. The other failures return FAILURE and leave the
                // reply to the caller.
                request.setResponseCode((byte) 3);
                handler.afterAuthProcess(request);
                log.error("macAuth, but mac is null");
                return authResult;
            }

            // 认证
            if (!PapDecodeUtil.macPasswdVerify(request, macString)) {
                request.setRadiusAuthErrorCode(101);
                return authResult;
            }

            // Both local success paths record step 513 and the data source "Local".
            request.appendAuthProcessStep(513);
            request.setDataSource("Local");
            authResult = AuthResult.SUCCESS;
        } else if (account != null && !AcmPapAccountUtil.thirdSyncAccount(account)
                && DataSourceHelper.isLocalDataSourceSelected(authenMatchRule)) {
            // 认证类型
            if (!AcmHelper.checkUserLoginType(request)) {
                // A failed login-type check returns FAILURE without setting an error code here.
                return authResult;
            }

            // 手机验证码、动态口令校验
            if (!AcmPapDataSourceHelper.userAuthType(handler, request, account)) {
                request.setRadiusAuthErrorCode(101);
                return authResult;
            }

            // 密码认证
            request.appendAuthProcessStep(513);
            request.setDataSource("Local");
            request.setSourceId("00000000-0000-0000-0000-000000000000");
            authResult = AuthResult.SUCCESS;
        } else if (11 == request.getServiceType()) {
            authResult = AcmPapDataSourceHelper.portal2Result(request, authenMatchRule, authenticationInfo);
        } else {
            authResult = AcmPapDataSourceHelper.multiDataSourceIdentify(request, authenMatchRule, authenticationInfo);
        }
        return authResult;
    }

}
