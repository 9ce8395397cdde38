/*
 * Fills in account, organisation and user-type details for a RADIUS authentication. The details
 * come from the request, its EAP session, its filter rule or an account lookup, and are written
 * into either a login/logout log record or a per-terminal auth cache. extractUserInfoFromEap fills
 * the log record: it tries computer authentication, then the session account's special cases, then
 * the session org and a username lookup, and returns at the first branch that ends it.
 * dealOnlineUserInfo refreshes an online-user cache entry from the request, then runs
 * updateTerminalUserName, which also derives the UCL group id, and saves the entry through the
 * RadiusAuthCacheApi bean. initOnlineUser instead copies a finished log record into the
 * device-status cache keyed by MAC.
 */
package com.huawei.campus.radius.authentication.authcommon;

import com.google.common.base.Charsets;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.authutil.selfstudy.SelfStudyConvertor;
import com.huawei.campus.radius.util.acmhelperutil.MatchRuleAccount;
import com.huawei.campuscontroller.base.accountlock.AccountLockHelper;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.dao.api.RadiusAuthCacheApi;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.RadiusStatusServer;
import com.huawei.secospace.radius.util.RadiusAccountUtil;
import com.huawei.secospace.radius.util.RadiusRequestUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异步处理类帐号相关方法
 *
 */
public final class AbstractProtocolAccountUtil {
    private static final Logger log = LoggerFactory.getLogger(AbstractProtocolAccountUtil.class);

    /**
     * Data source type value that makes specialScenseRestAccount take org, role and phone from the
     * session account and end log filling early.
     */
    private static final int LDAP_TYPE = 4;

    private AbstractProtocolAccountUtil() {
    }

    /**
     * 获取AccountName转换成OutterAccountName
     *
     * @param request 请求
     * @return 账号名称
     */
    public static String buildAccountName(RadiusRequest request) {
        // 获取账户名称
        AcmEapSession acmEapSession = request.getAcmEapSession();
        // Starts as null, so the method returns null when neither the session nor the request
        // carries a name.
        String accountName = null;
        if (null != acmEapSession) {
            AccountEntity account = acmEapSession.getAccount();
            if (null != account) {
                accountName = account.getAccountName();
                // A non-empty entity name is not kept: it is replaced by the session's raw name
                // bytes decoded as UTF-8, and requireNonNull throws if the session holds no such
                // bytes. An empty entity name is left as is and falls through to the request name
                // below.
                if (!StringUtil.isStringEmpty(accountName)) {
                    // 账号名不为空时使用会话中的账号名
                    accountName = new String(Objects.requireNonNull(acmEapSession.getAccountName()), Charsets.UTF_8);
                }
            } else if (null != acmEapSession.getAccountName()) {
                accountName = new String(acmEapSession.getAccountName(), Charsets.UTF_8);
            }
        }

        // Fallback for every case where the session path produced no usable name, including a
        // session account whose name is empty.
        if (StringUtil.isStringEmpty(accountName)) {
            if (null != request.getAccountName()) {
                accountName = new String(request.getAccountName(), Charsets.UTF_8);
            }
        }
        return accountName;
    }

    /**
     * 清除用户密码错误
     *
     * @param request msg request
     */
    public static void clearUserNamePwdError(RadiusRequest request) {
        // The session's account is used whenever a session exists, even if that account is null;
        // the request's account is used only when there is no session.
        AcmEapSession eapSession = request.getAcmEapSession();
        AccountEntity account;
        if (eapSession != null) {
            account = eapSession.getAccount();
        } else {
            account = request.getAccount();
        }
        AccountLockHelper.clearPasswordError(account);
    }

    /**
     * 更新终端登录信息内部账号
     *
     * @param authCache 缓存对象
     * @param request 请求
     */
    public static void updateTerminalUserName(RadiusAuthCache authCache, RadiusRequest request) {
        if (null == authCache) {
            return;
        }
        // The cache's account is written to directly below, so it must be non-null.
        AccountEntity account = authCache.getAccount();
        if (null != request.getAcmEapSession()) {
            authCache.setProtocal(request.getAcmEapSession().getAuthentiationProtocal());
            if (null != request.getAcmEapSession().getAccount()) {
                // With a session account, the org id, org name and name all come from it;
                // otherwise only the name is set, decoded from the session's raw bytes.
                account.setOrgId(request.getAcmEapSession().getAccount().getOrgId());
                account.setOrgName(request.getAcmEapSession().getAccount().getOrgName());
                account.setAccountName(request.getAcmEapSession().getAccount().getAccountName());
            } else if (null != request.getAcmEapSession().getAccountName()) {
                account.setAccountName(new String(request.getAcmEapSession().getAccountName(),
                        StandardCharsets.UTF_8));
            }
        } else {
            // Without a session, the raw request name is normalised to UTF-8 and converted with
            // the cache's tenant id; requireNonNull throws if that conversion yields null.
            if (null != request.getAccountName()) {
                account.setAccountName(
                        new String(Objects.requireNonNull(
                                RadiusAccountUtil.convertUserName(
                                        MatchRuleAccount.transformBytesToUTF8(
                                                request.getAccountName()),
                                        authCache.getTenantId())),
                                StandardCharsets.UTF_8));
            }
        }
        authCache.setAutoAccess(request.isAutoAccess());
        // Runs last, so the group id reflects the authorization rule currently held by the cache.
        convertUclToCache(authCache);
    }

    /**
     * Picks the UCL group id from the authorization result. The WAC AP group id is used only when
     * the user group id is -1 and the AP group id is not. So (-1, 5) gives 5, (3, 5) gives 3, and
     * (-1, -1) gives -1. With no rule or no result, the cached id is left unchanged.
     */
    private static void convertUclToCache(RadiusAuthCache authCache) {
        Optional.ofNullable(authCache.getAuthorRule())
                .map(AuthorizationRuleEntity::getAuthorizationResultEntity)
                .ifPresent(authResult -> {
                    if (authResult.getUserGroupId() == -1 && authResult.getUserWacApGroupId() != -1) {
                        authCache.setUclGrpId(authResult.getUserWacApGroupId());
                    } else {
                        authCache.setUclGrpId(authResult.getUserGroupId());
                    }
                });
    }

    /**
     * 从EAP会话中提取用户相关信息<br>
     * 
     * @param session eap会话
     * @param radiusLoginOrLogoutLog Radius日志信息
     */
    public static void extractUserInfoFromEap(AcmEapSession session, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        /* 计算机认证 */
        if (session.isAdComputerNameAuth()) {
            setComputerAuthInfo(session, radiusLoginOrLogoutLog);
            return;
        }

        /* 内部账号信息变更处理 */
        if (session.isInnerAccountInfoChange()) {
            // An inner-account info change leaves the log record untouched.
            log.debug("extractUserInfoFromEap ,isInnerAccountInfoChange");
            return;
        }

        /* 其他相关扩展逻辑 */
        if (specialScenseRestAccount(session, radiusLoginOrLogoutLog)) {
            // Only the LDAP branch of specialScenseRestAccount returns true. The EAP-protocol-13
            // branch fills fields but lets this method continue.
            return;
        }

        radiusLoginOrLogoutLog.setUserType(Integer.toString(session.getUserType()));
        /* telephone不从eap获取，这里不设置 */
        if (!StringUtils.isBlank(radiusLoginOrLogoutLog.getOrgId())) {
            // An org id already on the record ends the method, so the session org and the account
            // lookup below never override it. The EAP-13 special case can set such an org id.
            return;
        }

        // The session org is written first and is replaced by the looked-up account's org if the
        // lookup finds an account.
        if (null != session.getOrgId()) {
            radiusLoginOrLogoutLog.setOrgId(session.getOrgId());
            radiusLoginOrLogoutLog.setOrgName(RadiusServerHelperBase.getOrgNameById(session.getOrgId()));
            radiusLoginOrLogoutLog.setBsid(RadiusServerHelperBase.getBsidByOrgId(session.getOrgId()));
        }

        /* 根据会话中的用户名查询账号 */
        byte[] eapUserName = SelfStudyConvertor.convertUserName(session.getAccountName(), session);
        // A null or empty converted name skips the lookup, leaving only the session org values.
        if (ArrayUtils.isEmpty(eapUserName)) {
            return;
        }
        // The result is cast to BigAccountEntity to read the validity period and the user group
        // BSID; a null result leaves only the session-derived fields.
        BigAccountEntity account = (BigAccountEntity) RadiusAccountUtil
            .getAccountByUserName(eapUserName, session.getTenantId());
        if (account != null) {
            radiusLoginOrLogoutLog.setAccountName(account.getAccountName());
            radiusLoginOrLogoutLog.setAccountId(account.getAccountId());
            radiusLoginOrLogoutLog.setOrgId(account.getOrgId());
            radiusLoginOrLogoutLog.setOrgName(RadiusServerHelperBase.getOrgNameById(account.getOrgId()));
            radiusLoginOrLogoutLog.setBsid(account.getUserGroupBsid());
            radiusLoginOrLogoutLog.setValidBeginPeriod(account.getValidBeginPeriod()); // 有效期起始时间
            radiusLoginOrLogoutLog.setValidPeriod(account.getValidPeriod());
        }
        // Repeats the user type already set before the org check, using the same session value.
        radiusLoginOrLogoutLog.setUserType(Integer.toString(session.getUserType()));
    }

    /**
     * 设置计算机认证信息<br>
     * 
     * @param session eap会话
     * @param radiusLoginOrLogoutLog Radius日志信息
     */
    private static void setComputerAuthInfo(AcmEapSession session, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        // Computer authentication always logs user type 10. Org fields are copied only when the
        // session account has a non-empty org name; otherwise the record keeps what it had.
        radiusLoginOrLogoutLog.setUserType(String.valueOf(10));
        if (session.getAccount() != null && !StringUtil.isStringEmpty(session.getAccount().getOrgName())) {
            AccountEntity account = session.getAccount();
            /* telephone不从eap获取，这里不设置 */
            radiusLoginOrLogoutLog.setOrgId(account.getOrgId());
            radiusLoginOrLogoutLog.setOrgName(account.getOrgName());
            radiusLoginOrLogoutLog.setBsid(account.getUserGroupBsid());
        }
        log.debug("computer auth.");
    }

    /**
     * 其他相关扩展逻辑<br>
     * 
     * @param session eap会话
     * @param radiusLoginOrLogoutLog Radius日志信息
     * @return 是否已完成日志信息填充
     */
    private static boolean specialScenseRestAccount(AcmEapSession session, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        // Returns false without a session account. EAP protocol 13 copies name, org and role from
        // the session account but still returns false. Data source type LDAP_TYPE copies org,
        // group BSID, role, user type and mobile number and returns true. Any other session
        // returns false and writes nothing.
        AccountEntity sessionAccount = session.getAccount();
        if (sessionAccount == null) {
            return false;
        }

        if (session.getEapProtocol() == (byte) 13) {
            radiusLoginOrLogoutLog.setAccountName(sessionAccount.getAccountName());
            radiusLoginOrLogoutLog.setOrgId(sessionAccount.getOrgId());
            radiusLoginOrLogoutLog.setOrgName(sessionAccount.getOrgName());
            radiusLoginOrLogoutLog.setRoleName(sessionAccount.getRoleName());
        } else if (session.getDataSourceType() == LDAP_TYPE) {
            radiusLoginOrLogoutLog.setOrgId(sessionAccount.getOrgId());
            radiusLoginOrLogoutLog.setOrgName(RadiusServerHelperBase.getOrgNameById(sessionAccount.getOrgId()));
            radiusLoginOrLogoutLog.setBsid(sessionAccount.getUserGroupBsid());
            radiusLoginOrLogoutLog.setRoleName(sessionAccount.getRoleName());
            radiusLoginOrLogoutLog.setUserType(Integer.toString(session.getUserType()));
            radiusLoginOrLogoutLog.setTelephone(sessionAccount.getMobileTelephone());
            return true;
        }
        return false;
    }

    /**
     * 初始化在线用户信息
     * 
     * @param request 请求参数
     * @param radiusLoginOrLogoutLog 在线用户日志对象
     * @param mac 终端MAC
     */
    public static void initOnlineUser(RadiusRequest request, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog, String mac) {
        // A null or empty MAC writes nothing, since the device-status cache is keyed by MAC.
        if (null == mac || mac.isEmpty()) {
            return;
        }
        RadiusAuthCache authCache = RadiusServer.getDeviceStatus(mac);
        if (null == authCache) {
            // When no entry is stored, a new one is built from the MAC and the request's IMSI and
            // mobile-auth flag.
            authCache = new RadiusAuthCache(mac, request.getImsi(), request.isMobileAuthFlag());
        }

        AccountEntity account = authCache.getAccount();
        // The cache's account takes its name, id and org from the log record, overwriting whatever
        // the entry held.
        account.setAccountName(radiusLoginOrLogoutLog.getAccountName());
        account.setAccountId(radiusLoginOrLogoutLog.getAccountId());
        account.setOrgId(radiusLoginOrLogoutLog.getOrgId());
        account.setOrgName(radiusLoginOrLogoutLog.getOrgName());
        authCache.setNeedUpdate(true);
        authCache.setAutoAccess(radiusLoginOrLogoutLog.isAutoAccess());
        // RADIUS attribute 30 is Called-Station-Id; the SSID is parsed from it.
        RadiusAttribute attribute = request.getSingleRecvAttributeByType((byte) 30);
        authCache.setSsid(RadiusRequestUtil.getSSIDFromAttribute(attribute));
        // Stored back under the same MAC, which also registers an entry that was just created.
        RadiusServer.setDeviceStatus(mac, authCache);
    }

    /**
     * 处理在线用户信息，更新缓存中的在线用户信息并保存
     *
     * @param request radiusRequest对象
     */
    public static void dealOnlineUserInfo(RadiusRequest request) {
        RadiusAuthCache authCache = RadiusStatusServer.getInstance()
                .getRadiusOnlineUser(request.getOnlineUserKey());
        // Without an online-user entry for the request's key, only an error is logged, with the
        // key anonymised, and nothing is saved.
        if (null == authCache) {
            log.error("[AbstractProtocolHandler]--dealOnlineUserInfo: onlineUser is empty key is {} ",
                    CommonStrUtil.anonymousStr(request.getOnlineUserKey()));
            return;
        }
        authCache.setSysName(request.getSysName());
        authCache.setSourceId(request.getSourceId());
        AbstractProtocolUtil.setSessionId(request, authCache);
        if (log.isDebugEnabled()) {
            log.debug("request.getServiceType() {}", request.getServiceType());
        }
        // serviceType以请求为准
        authCache.setServiceType(request.getServiceType());
        // Service type 13 skips every user-type, org and role update; the account name and UCL
        // group are still refreshed below.
        if (authCache.getServiceType() != 13) {
            authCache.setServiceType(request.getServiceType());
            // 更新用户类型
            if (request.getAcmEapSession() != null) {
                // With an EAP session, the user type and org come from the session, and the role
                // is filled only if the cache has none yet.
                authCache.setUserType(request.getAcmEapSession().getUserType());
                String orgId = request.getAcmEapSession().getOrgId();
                authCache.getAccount().setOrgId(orgId);
                authCache.getAccount().setOrgName(RadiusServerHelperBase.getOrgNameById(orgId));

                AccountEntity account = request.getAcmEapSession().getAccount();
                if (account != null && StringUtils.isEmpty(authCache.getRoleName())) {
                    authCache.setRoleName(account.getRoleName());
                }
            } else if (Optional.ofNullable(request.getFilter()).map(FilterRuleEntity::getAccount).isPresent()) {
                // Without a session, a filter-rule account supplies the org and always overwrites
                // the role.
                AccountEntity account = request.getFilter().getAccount();
                authCache.getAccount().setOrgId(account.getOrgId());
                authCache.getAccount()
                        .setOrgName(RadiusServerHelperBase.getOrgNameById(account.getOrgId()));
                setMacUserType(authCache, request);
                authCache.setRoleName(account.getRoleName());
            }

            /*
             * 根据request参数重新设置userType
             */
            setMacUserType(authCache, request);
        }

        /*
         * 更新该用户对应的账号名
         */
        updateTerminalUserName(authCache, request);

        // Saved only after updateTerminalUserName, so the stored entry carries the new account
        // name and group id.
        RadiusAuthCacheApi authApi = BeanFactory.getBean(RadiusAuthCacheApi.class);
        authApi.save(authCache);
    }

    /**
     * 判断是否记录用户类型<br/>
     * 
     * @param authCache 认证缓存
     * @param request radius请求
     */
    private static void setMacUserType(RadiusAuthCache authCache, RadiusRequest request) {
        // 设置用户类型
        if (authCache.getServiceType() == 2) {
            // Reached only for service type 2, where the request's user type goes to both the
            // cached account and the cache. dealOnlineUserInfo calls this both inside the filter
            // branch and after it, with the same effect each time.
            authCache.getAccount().setUserType(request.getUserType());
            authCache.setUserType(request.getUserType());
        }
    }
}
