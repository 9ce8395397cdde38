/*
 * Supplies the CHAP checks that AcmChapHandler calls in order: validateAccountType decides per
 * user type whether the request may proceed, validateAccountInfo checks credentials, and
 * chapSuccess builds the accept reply. Credentials are checked by type: type 4 against the portal
 * verify cache, type 5 by using a decrypted WeChat token as the CHAP password, and other types
 * through self-study checks and the multi-data-source helper. Many failure paths store an error
 * code on the request; code 101 from validateToken is the one the handler's continueRequest tests.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.portal.cache.entity.PortalVerifyCacheEntity;
import com.huawei.campus.portal.dao.api.PortalVerifyCacheApi;
import com.huawei.campus.radius.authentication.authcommon.AcmChapWxAuthUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.authentication.dao.cachehelper.JsonUtil;
import com.huawei.campus.radius.util.acmhelperutil.RadiusAuthorAttrsBuilder;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.authutil.ChapStudyUtil;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.dto.WeChatConfigDto;
import com.huawei.secospace.radius.util.AuthenticationInfo;
import com.huawei.secospace.radius.util.redirectattr.RedirectUrlUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * provide relative methods for CHAP authentication
 *
 */
public final class AcmChapHelper {
    private static final Logger log = LoggerFactory.getLogger(AcmChapHelper.class);

    /**
     * The first four characters of an SMS user name are stripped before lookup, so "abcdalice" is
     * looked up as "alice".
     */
    private static final int SMS_USER_SPLIT_LENGTH = 4;

    /**
     * A WeChat user name must split into at least three backslash-separated parts.
     */
    private static final int WX_USER_NAME_SPLIT_MINIMUM_LENGTH = 3;

    private AcmChapHelper() {
    }

    /**
     * verify user account type
     *
     * @param request     packet message
     * @param type        account type
     * @param accountName user name
     * @return true if user account type legal,otherwise false
     */
    static boolean validateAccountType(RadiusRequest request, int type, String accountName) {
        boolean result = false;

        // Type 4 requires social auth enabled; a missing account is replaced by a new entity
        // carrying only the type, so the handler's later getAccount() calls find an object.
        // Disabled gives code 157.
        if (4 == type) {
            // 基于Chap协议实现的portal2认证
            if (request.isSocialAuthEnable()) {
                if (request.getAccount() == null) {
                    BigAccountEntity accountEntity = new BigAccountEntity();
                    accountEntity.setUserType(type);
                    request.setAccount(accountEntity);
                    request.setUserType(type);
                }
                setUserTypeOfOnlineUser(request);
                result = true;
            } else {
                request.setRadiusAuthErrorCode(157);
            }
        } else if (5 == type) {
            // Type 5 does the same under WeChat URL auth and also parses the open id from the user
            // name and records WeChat info on the online user.
            if (request.isWeChatUrlAuthEnable()) {
                if (request.getAccount() == null) {
                    BigAccountEntity accountEntity = new BigAccountEntity();
                    accountEntity.setUserType(type);
                    request.setAccount(accountEntity);
                    request.setUserType(type);
                }
                AcmChapWxAuthUtil.parseOpenId(accountName, request);
                AcmChapWxAuthUtil.setWeChatInfoOfOnlineUser(request);
                result = true;
            } else {
                request.setRadiusAuthErrorCode(157);
            }
        } else if (15 == type) {
            result = processSMSAuth(request, accountName);
        } else {
            BigAccountEntity accountEntity = request.getAccount();
            // An unknown user of any other type passes without an error code; validateAccountInfo
            // decides later.
            if (null == accountEntity) {
                return true;
            }

            // The stored account's own type is checked, not the type matched from the name, and it
            // is copied to the request and online user even when the check fails with code 143.
            result = AcmChapWxAuthUtil.validateUserType(accountEntity.getUserType(), request);
            request.setUserType(accountEntity.getUserType());
            setUserTypeOfOnlineUser(request);
            if (!result) {
                request.setRadiusAuthErrorCode(143);
            }
        }

        return result;
    }

    private static boolean processSMSAuth(RadiusRequest request, String accountName) {
        // 获取账户
        String userName = accountName.substring(SMS_USER_SPLIT_LENGTH);
        AccountEntity account = AccountHelper.getAccountFromCache(userName, request.getTenantId());
        if (null == account) {
            request.setRadiusAuthErrorCode(172);
            return false;
        }

        // Any other account class is refused without an error code; on success the request's
        // account and account name are replaced by the SMS account and the stripped name.
        if (account instanceof BigAccountEntity) {
            request.setAccount((BigAccountEntity) account);
            request.setAccountName(userName.getBytes(StandardCharsets.UTF_8));
        } else {
            return false;
        }
        return true;
    }

    /**
     * verify user account information
     *
     * @param accountType     user account type
     * @param accountName     user name
     * @param msg             packet message
     * @param filter          filter rule
     * @param authMatchRule   auth rule
     * @return true if account infrmation is legal,otherwise false
     */
    static boolean validateAccountInfo(int accountType, String accountName, RadiusRequest msg,
                                       FilterRuleEntity filter, AuthenticationRuleEntity authMatchRule) {
        // 匹配到的认证规则不支持CHAP协议时认证失败
        if (authMatchRule != null && !authMatchRule.isChap()) {
            msg.setRadiusAuthErrorCode(110);
            return false;
        }

        boolean validateAccountResult = false;

        if (4 == accountType) {
            // Type 4 succeeds only if the portal verify cache holds an entry for the exact user
            // name with a positive result; a missing bean fails without an error code.
            PortalVerifyCacheApi verifyCacheApi = BeanFactory.getBean(PortalVerifyCacheApi.class);
            if (null == verifyCacheApi) {
                log.error("verifyCacheApi is null");
                return false;
            }
            // 基于Chap协议实现Portal2认证
            PortalVerifyCacheEntity cacheEntity = verifyCacheApi.get(accountName);
            if (null != cacheEntity && cacheEntity.isAuthResult()) {
                validateAccountResult = true;
            }
        } else if (5 == accountType) {
            validateAccountResult = validateToken(accountName, msg);
        } else {
            if (null == authMatchRule) {
                log.error("authMatchRule is null");
                return false;
            }
            // 构建认证信息
            AuthenticationInfo authenticationInfo = AcmAuthInfoBuilder.buildAuthenticationInfo(msg, ProtocolType.CHAP);

            // custom check
            if (authMatchRule.isAccessParamEnable() && !ChapStudyUtil.verify(authMatchRule,
                    msg, authenticationInfo, msg.getAccount())) {
                log.error("self study check fail!");
                return false;
            }

            // 多数据源验证
            validateAccountResult = AcmChapDataSourseHelper.processMultiDataSource(msg, filter, authMatchRule,
                    authenticationInfo);

            // 认证成功且自学习模式为1时，更新帐号信息
            if (authMatchRule.isAccessParamEnable() && validateAccountResult
                    && authMatchRule.getAccessParamMode() == 1) {
                ChapStudyUtil.updateUserInfo(authenticationInfo, msg.getAccount(), authMatchRule);
            }
        }
        return validateAccountResult;
    }

    /**
     * 校验微信认证的用户名和令牌
     */
    private static boolean validateToken(String userName, RadiusRequest msg) {
        // The regex escapes one literal backslash, so "x\acct\y" gives three parts with official
        // account "acct". Too few parts, no matching config or no token match all set code 101.
        String[] userNameArray = userName.split("\\\\");
        if (userNameArray.length >= WX_USER_NAME_SPLIT_MINIMUM_LENGTH) {
            String weChatOfficialAccount = userNameArray[1].trim();
            // 拿到微信配置信息
            List<WeChatConfigDto> list = matchWeChatConfigByOfficialAccount(weChatOfficialAccount, msg);
            if (!list.isEmpty()) {
                if (matchToken(msg, list)) {
                    return true;
                }
            }
        }
        log.error("weChat userName is illegal, userName = {}", userName);
        msg.setRadiusAuthErrorCode(101);

        return false;
    }

    private static List<WeChatConfigDto> matchWeChatConfigByOfficialAccount(String account, RadiusRequest msg) {
        // The config is a JSON array in the tenant's publicNumberInfo parameter; blank text or a
        // null parse result gives an empty list, and only entries whose name equals the account
        // exactly are kept.
        String wxConfig = ParameterConfigApiUtil.getParameterConfigFromCache(msg.getTenantId(),
                "parameter.configuration.publicNumberInfo");
        List<WeChatConfigDto> list = new ArrayList<>();
        if (StringUtil.isTrimStrEmpty(wxConfig)) {
            return list;
        }
        WeChatConfigDto[] configArray = JsonUtil.parse(wxConfig, WeChatConfigDto[].class);
        if (null != configArray) {
            for (WeChatConfigDto dto : configArray) {
                if (account.equals(dto.getName())) {
                    list.add(dto);
                }
            }
        }
        return list;
    }

    private static boolean matchToken(RadiusRequest msg, List<WeChatConfigDto> list) {
        // 记录令牌校验处理步骤
        msg.appendAuthProcessStep(524);
        try {
            for (WeChatConfigDto dto : list) {
                // Each non-empty token is decrypted and tried as the CHAP password, first match
                // wins; a CipherException ends the whole loop with false, skipping later entries.
                if (StringUtil.isNotEmpty(dto.getToken())
                        && AcmChapHandler.verifyStandardChapPassword(msg,
                        String.valueOf(CryptoUtil.decrypt(dto.getToken())).getBytes(StandardCharsets.UTF_8))) {
                    return true;
                }
            }
        } catch (CipherException e) {
            log.error("matchToken encode fail.");
        }
        return false;
    }

    /**
     * 设置在线用户的账号类型
     *
     * @param request page request
     */
    public static void setUserTypeOfOnlineUser(RadiusRequest request) {
        // Without an online-user entry the type is not recorded anywhere.
        RadiusAuthCache authCache = AcmHelper.getRadiusOnlineUser(request);
        if (authCache == null) {
            log.error("radiusOnlineUserEntity is null");
            return;
        }
        // 设置账号类型（UI界面在线用户根据账号类型显示微信信息）
        authCache.setUserType(request.getUserType());
    }

    /**
     * chap验证成功
     *
     * @param request     消息
     * @param authorRule  授权规则信息
     */
    public static void chapSuccess(RadiusRequest request, AuthorizationRuleEntity authorRule) {
        // 设置CHAP响应类型
        request.setResponseCode((byte) 2);
        // Clears any error code left earlier, such as 101 when the handler continued past a failed
        // validation.
        request.setRadiusAuthErrorCode(0);

        // 构建授权属性
        List<RadiusAttribute> list = new ArrayList<>();
        // Result id "000000" builds no authorization attributes, so an empty list is added; other
        // ids build the terminal map, add state to it and derive attributes from rule, client and
        // account.
        if (!"000000".equals(authorRule.getAuthResultId())) {
            Map<String, String> terminalMap = RedirectUrlUtil.buildTerminalMap(request, authorRule);
            AcmPapHandlerUtil.generateState(terminalMap);
            list = RadiusAuthorAttrsBuilder.buildRadiusAuthorizationAttributes(authorRule, request.getAcmRadiusClient(),
                    terminalMap, request.getAccount());
        }

        // Appends to attributes already queued for the reply instead of replacing them.
        if (null == request.getSendAttributeList()) {
            request.setSendAttributeList(list);
        } else {
            request.getSendAttributeList().addAll(list);
        }
    }
}
