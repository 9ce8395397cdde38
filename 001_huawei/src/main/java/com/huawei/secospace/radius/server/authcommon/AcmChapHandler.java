/*
 * Authenticates RADIUS requests that use CHAP. authHandler first runs beforeAuthProcess, which
 * records the protocol, drops packets that lack the user-name or CHAP-Password attribute and loads
 * the cached account. It then runs handleChapAuth, which checks the user type, matches the filter
 * and authentication rules, verifies credentials through AcmChapHelper and finally matches an
 * authorization rule. On each failure path in handleChapAuth the reject code is set and
 * afterAuthProcess runs once before returning. The static verify methods recompute the CHAP
 * response, an MD5 digest over identifier, password and challenge, and compare it with the 16
 * bytes in the CHAP-Password attribute; AcmChapHelper's WeChat token check calls
 * verifyStandardChapPassword.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.util.AccountInfoApiServiceRpcUtils;
import com.huawei.campus.compoent.aaa.min.util.AccountPolicyUtils;
import com.huawei.campus.compoent.aaa.min.util.UserRoleApiUtils;
import com.huawei.campus.radius.authentication.authcommon.AbstractProtocolUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.authentication.authutil.selfstudy.SelfStudyConvertor;
import com.huawei.campus.radius.authentication.dao.util.PortalMacFirstUtils;
import com.huawei.campus.radius.authentication.dao.util.RadiusTokenTwoFactorsUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.authutil.SocialMediaHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * chap协议处理
 *
 */
public class AcmChapHandler extends AbstractProtocolHandler {
    private static final Logger LOG = LoggerFactory.getLogger(AcmChapHandler.class);

    /**
     * chap-password attribute value: identifier index
     */
    private static final int CHAP_PASSWORD_IDENTIFIER_INDEX = 2;

    /**
     * chap-password attribute value: password index
     */
    private static final int CHAP_PASSWORD_VALUE_INDEX = 3;

    /**
     * chap-password attribute value length
     */
    private static final int CHAP_PASSWORD_VALUE_SIZE = 16;

    /**
     * radius request attribute length
     */
    private static final int REQUEST_ATTRIBUTE_LENGTH = 19;

    /**
     * Always reports false; this handler does no accounting work.
     */
    @Override
    public boolean accHandler(RadiusRequest request) {
        return false;
    }

    /**
     * When beforeAuthProcess returns false the packet has already been dropped, so no verification
     * or reply follows.
     */
    @Override
    public void authHandler(RadiusRequest request) {
        // 认证请求前置处理
        if (!beforeAuthProcess(request)) {
            return;
        }

        // 处理认证请求
        handleChapAuth(request);
    }


    /**
     * 认证请求前置处理
     *
     * @param request 请求
     */
    @Override
    public boolean beforeAuthProcess(RadiusRequest request) {
        // 记录认证所使用的协议类型
        request.setAuthentiationProtocal(ProtocolType.CHAP.ordinal());

        // 开启认证处理时延的记录
        request.appendAuthProcessStep(523);

        // Attribute type 1 carries the user name; a request without it is dropped through
        // dropPacketByVerifyFail rather than answered, with drop code 518 logged.
        RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte) 1);
        if (null == userAttr) {
            LOG.debug("beforeAuthProcess: userAttr is empty, so packet drop");
            AbstractProtocolUtil.logRadiusAuthDrop(request, 518);
            dropPacketByVerifyFail(request);
            return false;
        }

        // Attribute type 3 is the CHAP-Password that the verify methods parse; without it nothing
        // can be checked, so the packet is dropped with code 519.
        RadiusAttribute pwdAttribute = request.getSingleRecvAttributeByType((byte) 3);
        if (null == pwdAttribute) {
            LOG.debug("beforeAuthProcess: pwdAttribute is empty, so packet drop");
            AbstractProtocolUtil.logRadiusAuthDrop(request, 519);
            dropPacketByVerifyFail(request);
            return false;
        }
        // 生成radius授权时需要的授权信息
        RequestBaseUtil.generateAuthorizationInfoAttribute(request);

        // 获取进行过自定义处理的账户名称
        byte[] userName = SelfStudyConvertor.convertUserName(userAttr.getAttributeValue(), request);
        // 获取账户信息
        BigAccountEntity account = getAccountCache(request, userName);
        // The account is null when the cache has no entry; it is stored anyway so
        // validateAccountType and continueRequest can test for its absence, and the org id is
        // copied only when an account exists.
        request.setAccount(account);
        if (null != account) {
            // 设置用户所属组织id
            request.setOrgId(account.getOrgId());
        }

        // 设置用户名
        request.setAccountName(userAttr.getAttributeValue());
        // Requests that are not portal2 get portal auth type 0, so the branches in setType and
        // recordIsPortalMacFirst that test for 1 are skipped.
        if (!PortalSessionUtil.isPortal2Auth(request)) {
            request.setPortalAuthType(0);
        }
        return true;
    }

    private void handleChapAuth(RadiusRequest request) {
        // The raw name bytes stored by beforeAuthProcess are converted again and decoded as UTF-8;
        // this string drives user-type matching and every helper call below.
        String userName = CharsetUtil.bytesToString(
                SelfStudyConvertor.convertUserName(request.getAccountName(), request), "UTF-8");
        int currUserType = AccountHelper.matchUserType(userName);
        // 验证用户类型是否支持
        if (!AcmChapHelper.validateAccountType(request, currUserType, userName)) {
            chapFailure(request);
            afterAuthProcess(request);
            return;
        }

        // 获取认证过滤规则
        FilterRuleEntity filter = RadiusServerHelper.getFilterRule(request);

        // 设置用户类型
        setType(request, filter, currUserType);

        // 校验用户登录类型
        if (!AcmHelper.checkUserLoginType(request)) {
            chapFailure(request);
            afterAuthProcess(request);
            return;
        }

        // 获取匹配的认证规则
        AuthenticationRuleEntity authMatchRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter, request);
        request.setAuthenticationRuleName(authMatchRule.getName());
        request.setAuthenRule(authMatchRule);

        request.setIdentityStoreId(authMatchRule.getIdentityStoreId());

        // 帐号是否需要进行RSA动态口令双因子验证
        if (!RadiusTokenTwoFactorsUtil.isRSATwoFactorAccess(authMatchRule, userName, request.getDeviceMac())) {
            chapFailure(request);
            afterAuthProcess(request);
            return;
        }

        // 用户名和密码进行校验
        boolean validateAccountResult = AcmChapHelper.validateAccountInfo(
                currUserType, userName, request, filter, authMatchRule);
        // Failed validation stops here unless continueRequest returns false, which needs an
        // existing account, error code 101 and the rule's fail option "continue"; a WeChat token
        // mismatch (validateToken sets 101) under such a rule goes on to authorization instead of
        // being rejected.
        if (!validateAccountResult && continueRequest(request, authMatchRule)) {
            processAccountValidateFail(request, authMatchRule);
            return;
        }

        // 授权规则校验
        if (!validateAuthorizationRule(request, filter)) {
            LOG.error("handleChapAuth: authorizationRule is illegal");
            return;
        }

        // 认证后置处理
        afterAuthProcess(request);
    }

    /**
     * Types 4 and 5 get the filter's account filled with tenant-wide social-media data; portal
     * auth type 1 also sets service type 11.
     */
    private void setType(RadiusRequest request, FilterRuleEntity filter, int currUserType) {
        // 社交媒体或微信认证时，设置匹配过滤规则使用的Account
        if (currUserType == 4
                || currUserType == 5) {
            setFilterOfSocialMediaParameter(request, filter);
        }

        // portal认证时设置业务类型
        if (request.getPortalAuthType() == 1) {
            request.setServiceType(11);
        }
    }

    /**
     * Returns true, meaning reject, in every case except an existing account whose error code is
     * 101 under a rule whose fail option equals "continue" ignoring case; for example account
     * present, code 101, option "Continue" gives false.
     */
    private boolean continueRequest(RadiusRequest request, AuthenticationRuleEntity authMatchRule) {
        return request.getAccount() == null || request.getRadiusAuthErrorCode() != 101
                || !"continue".equalsIgnoreCase(authMatchRule.getAuthenFailProcessOption());
    }

    /**
     * An existing account takes the policy from the authen-fail option, an unknown one from the
     * username option; "drop" gives policy 1, "reject" gives 2, and any other value leaves the
     * policy unchanged before the reject is set.
     */
    private void processAccountValidateFail(RadiusRequest request, AuthenticationRuleEntity authMatchRule) {
        LOG.error("handleChapAuth: validate Account fail");
        if (request.getAccount() != null) {
            if ("drop".equalsIgnoreCase(authMatchRule.getAuthenFailProcessOption())) {
                request.setAuthenProcessPolicy(1);
            } else if ("reject"
                    .equalsIgnoreCase(authMatchRule.getAuthenFailProcessOption())) {
                request.setAuthenProcessPolicy(2);
            }
        } else {
            if ("drop".equalsIgnoreCase(authMatchRule.getUsernameProcessOption())) {
                request.setAuthenProcessPolicy(1);
            } else if ("reject"
                    .equalsIgnoreCase(authMatchRule.getUsernameProcessOption())) {
                request.setAuthenProcessPolicy(2);
            }
        }
        chapFailure(request);
        afterAuthProcess(request);
    }

    /**
     * 获取帐号信息通过帐号名称
     *
     * @param request  请求
     * @param userName 帐号名
     * @return 帐号信息
     */
    private BigAccountEntity getAccountCache(RadiusRequest request, byte[] userName) {
        // A null name yields a null account, which beforeAuthProcess stores as is.
        if (null == userName) {
            LOG.error("userName is null.");
            return null;
        }

        // 获取帐号信息
        byte[] userNameModify = userName.clone();
        String accountName = CharsetUtil.bytesToString(userNameModify, "UTF-8");
        BigAccountEntity accountEntity =
                AccountInfoApiServiceRpcUtils.getUserInfoFromCache(request.getTenantId(), accountName);

        // 如果是portal2认证，更新账户和在线信息
        PortalSessionUtil.updatePortal2AuthInfo(request, accountEntity);

        return accountEntity;
    }

    /**
     * Runs only for portal auth type 1 after chapSuccess: applies the account's MAC policy to the
     * request, then stores MAC-first portal data when that mode applies.
     */
    private void recordIsPortalMacFirst(RadiusRequest request) {
        if (request.getPortalAuthType() != 1) {
            return;
        }
        AccountPolicyUtils.getInstance().setAccountMacPolicy(request, request.getAccount());
        if (PortalMacFirstUtils.isPortalMacFirst(request)) {
            PortalMacFirstUtils.dealPortalMacStore(request, false);
        }
    }

    /**
     * Overwrites the account's role list and role name with the tenant's social-media roles and,
     * when a user group is configured, its org id, name and bsid, then binds the account to the
     * filter so authorization matching sees these values.
     */
    private void setFilterOfSocialMediaParameter(RadiusRequest request, FilterRuleEntity filter) {
        List<String> roleIDList = SocialMediaHelper.getRoleIDList(request.getTenantId());
        request.getAccount().setRoleIDList(roleIDList);
        request.getAccount().setRoleName(UserRoleApiUtils.getRoleName(request.getTenantId(), roleIDList));
        UserGroupInfo userGroup = SocialMediaHelper.getUserGroupInfo(request.getTenantId());
        if (userGroup != null) {
            request.getAccount().setOrgId(userGroup.getId());
            request.getAccount().setOrgName(userGroup.getFullName());
            request.getAccount().setUserGroupBsid(userGroup.getBsid());
        }
        filter.setAccount(request.getAccount());
    }

    /**
     * 授权规则校验
     *
     * @param request 请求
     * @param filter  过滤规则
     * @return 是否匹配到授权规则
     */
    private boolean validateAuthorizationRule(RadiusRequest request, FilterRuleEntity filter) {
        // Returns false only when no rule matches; that path sets error 153, rejects and runs
        // afterAuthProcess itself.
        AuthorizationRuleEntity authorizationMatchRule =
                AcmMatchRuleHelper.getMatchingAuthorizationRule(filter, request);
        if (null == authorizationMatchRule) {
            LOG.error("no match AuthorizationRule rule,drop packets.");
            AbstractProtocolUtil.logRadiusAuthDrop(request, 153);
            request.setRadiusAuthErrorCode(153);
            chapFailure(request);
            afterAuthProcess(request);
            return false;
        }
        // 设置匹配的授权规则名称
        request.setAuthorizationRuleName(authorizationMatchRule.getName());
        request.setAuthorRule(authorizationMatchRule);

        // 拒绝用户
        if ("111111".equals(authorizationMatchRule.getAuthResultId())) {
            request.setRadiusAuthErrorCode(117);
            chapFailure(request);
        } else {
            AcmChapHelper.chapSuccess(request, authorizationMatchRule);
            recordIsPortalMacFirst(request);
        }

        return true;
    }

    /**
     * chap验证密码请求报文中的密码和配置后台的密码是否一致
     *
     * @param request         消息
     * @param accountPassword 帐号密码
     * @return 是否校验成功
     */
    public static boolean verifyStandardChapPassword(RadiusRequest request, byte[] accountPassword) {
        // Type 3 is CHAP-Password and type 60 is CHAP-Challenge.
        RadiusAttribute pwdAttr = request.getSingleRecvAttributeByType((byte) 3);
        RadiusAttribute challengeAttr = request.getSingleRecvAttributeByType((byte) 60);

        // 优先从chap-challenge属性中获取challenge，否则使用请求认证字
        byte[] challenge = (null == challengeAttr) ? request.getRecvAuthenticator() : challengeAttr.getAttributeValue();
        byte identifier = getChapPasswordIdentifier(pwdAttr);
        byte[] encodePassword = getChapPasswordValue(pwdAttr);

        // A CHAP-Password of the wrong length yields identifier 0 and an empty response, which
        // validatePassword rejects.
        return validatePassword(request, accountPassword, encodePassword, challenge, identifier);
    }

    /**
     * Mac接入鉴权，chap验证密码请求报文中的密码和配置后台的密码是否一致
     *
     * @param request         消息
     * @param accountPassword 帐号密码
     * @return 是否校验成功
     */
    public static boolean verifyMacAuth(RadiusRequest request, byte[] accountPassword) {
        // 优先从chap-challenge属性中获取challenge，否则使用请求认证字
        RadiusAttribute challengeAttr = request.getSingleRecvAttributeByType((byte) 60);
        byte[] challenge = (null == challengeAttr) ? request.getRecvAuthenticator() : challengeAttr.getAttributeValue();

        RadiusAttribute pwdAttr = request.getSingleRecvAttributeByType((byte) 3);
        byte identifier = getChapPasswordIdentifier(pwdAttr);
        byte[] encodePassword = getChapPasswordValue(pwdAttr);

        // The configured password is tried first; if it fails, the user-name bytes themselves are
        // hashed as the password with the same identifier and challenge.
        if (validatePassword(request, accountPassword, encodePassword, challenge, identifier)) {
            return true;
        }

        // 优选密码不匹配，判断用user-name获取密码进行密码验证
        RadiusAttribute accPassAttrByUserName = request.getSingleRecvAttributeByType((byte) 1);
        if (accPassAttrByUserName == null) {
            return false;
        }
        byte[] accPassByUserName = accPassAttrByUserName.getAttributeValue();
        byte[] localPasswordByUserName = encodeChapPassword(identifier, accPassByUserName, challenge);
        return Arrays.equals(encodePassword, localPasswordByUserName);
    }

    /**
     * 校验密码是否相等
     *
     * @param request page request
     * @param accountPassword 用户配置的密码
     * @param encodePassword 报文中密码
     * @param challenge challenge
     * @param identifier identifier
     * @return 密码是否相等
     */
    private static boolean validatePassword(RadiusRequest request, byte[] accountPassword, byte[] encodePassword,
                                            byte[] challenge, byte identifier) {
        // With well-formed inputs both sides are 16-byte MD5 digests.
        byte[] localPassword = encodeChapPassword(identifier, accountPassword, challenge);
        // An empty array here records the process step and fails the check.
        if (0 == encodePassword.length || 0 == localPassword.length) {
            LOG.error("verifyStandardChapPassword: packet password is null or local password is null");
            request.appendAuthProcessStep(540);
            return false;
        }
        return Arrays.equals(encodePassword, localPassword);
    }

    /**
     * The attribute must be exactly 19 bytes: type, length, identifier at offset+2 and a 16-byte
     * response at offset+3; for offset 20 the identifier is byte 22 and the response bytes 23 to
     * 38. Any other length returns identifier 0 with a warning.
     */
    private static byte getChapPasswordIdentifier(RadiusAttribute item) {
        if (REQUEST_ATTRIBUTE_LENGTH != item.getLength()) {
            LOG.warn("recv long chap-password identify. msg.length = {}", item.getLength());
            return 0;
        }

        byte[] reference = item.getAttributeByteReference();
        return reference[item.getOffset() + CHAP_PASSWORD_IDENTIFIER_INDEX];
    }

    private static byte[] getChapPasswordValue(RadiusAttribute item) {
        if (REQUEST_ATTRIBUTE_LENGTH != item.getLength()) {
            LOG.warn("recv long chap-password msg. msg.length = {}", item.getLength());
            return new byte[0];
        }

        byte[] reference = item.getAttributeByteReference();
        // Copies the response out of the shared packet buffer into a new 16-byte array.
        byte[] value = new byte[CHAP_PASSWORD_VALUE_SIZE];
        System.arraycopy(reference, item.getOffset() + CHAP_PASSWORD_VALUE_INDEX, value, 0, CHAP_PASSWORD_VALUE_SIZE);
        return value;
    }

    /**
     * Hashes identifier, then password, then challenge; the order must match the client's
     * computation. Null password or challenge, or no MD5 provider, gives an empty array that
     * validatePassword treats as failure.
     */
    private static byte[] encodeChapPassword(byte identifier, byte[] password, byte[] challenge) {
        if ((null == password) || (null == challenge)) {
            LOG.error("input param error. password is empty or challenge is empty");
            return new byte[0];
        }

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(identifier);
            md5.update(password);
            md5.update(challenge);

            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            LOG.error("encodeChapPassword fail.", e);
            return new byte[0];
        }
    }

    /**
     * Response code 3 is the only rejection code this class sets; chapSuccess sets 2.
     */
    private void chapFailure(RadiusRequest request) {
        request.setResponseCode((byte) 3);
    }
}
