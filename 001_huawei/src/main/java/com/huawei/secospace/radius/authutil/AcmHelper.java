/*
 * Helpers used during RADIUS, portal and 802.1X authentication to decide whether an account may
 * log in. generalAccountVerify runs an ordered chain of checks and returns the code of the first
 * one that fails, or 0 when all pass; updateUserAccessLimitByGlobalParam fills in the access count
 * just before the access limit check. The checkUserLoginType variants apply the account's
 * force-PKI and login-type settings to a request or an EAP session and record code 184 or 185 on
 * failure. Smaller helpers test the tenant license status and the disabled flag, and look up the
 * online record for a request's MAC.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAccountHelper;
import com.huawei.campus.radius.authentication.dao.impl.AccessLimitProcessor;
import com.huawei.campus.radius.authentication.schedule.CountOnlineUserSchedule;
import com.huawei.campus.radiusserver.spi.accountservice.util.AccessControlPolicyUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.common.RadiusConst;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.util.AuthenticationInfo;
import com.huawei.secospace.radius.util.AuthenticationVerifyInfo;
import com.huawei.secospace.radius.util.MacBlackHelper;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ACM账号校验辅助类
 *
 */
public final class AcmHelper {

    private static final Logger log = LoggerFactory.getLogger(AcmHelper.class);

    /**
     * 用户状态值:废弃
     */
    private static final int ACCOUNT_DISABLE_FLAG = 3;

    /**
     * Only this license status counts as not exceeded; any other value makes the tenant check
     * return true.
     */
    private static final int LICENSE_STATUS_SUCCESS = 0;
    /**
     * Activation mode under which a zero validity time still counts as valid.
     */
    private static final int ACTIVATE_BY_FIRST_LOGIN = 1;

    private AcmHelper() {
    }

    /**
     * 查询当前租户下账号在线用户数是否超过租户端点数量
     *
     * @param tenantId 租户ID
     * @return ret
     */
    public static boolean isOnlineUserNumExceedMaxTenantLimit(String tenantId) {
        // tenantId is only tested for null; the status itself is read without it.
        if (null == tenantId) {
            log.info("check license tenantId is null");
            return false;
        }
        int licenseStatus = CountOnlineUserSchedule.getLicenseStatusByTenant();
        return licenseStatus != LICENSE_STATUS_SUCCESS;
    }

    /**
     * 综合账号验证
     *
     * @param authenticationVerifyInfo 验证信息
     * @return 错误码，0为认证通过
     */
    public static int generalAccountVerify(AuthenticationVerifyInfo authenticationVerifyInfo) {
        // Each step returns its code at once, so when several problems exist only the earliest is
        // reported: account error, MAC blacklist 127, expiry 106, concurrent sessions 108,
        // password 109, abandoned 107.
        AccountEntity account = authenticationVerifyInfo.getAccount();
        // 1. 账号检查：是否存在，是否被禁用
        Integer resultCode = AcmAccountHelper.getAuthErrorCode(account, authenticationVerifyInfo.getUserName(),
                authenticationVerifyInfo.getRequest());
        if (resultCode != null) {
            return resultCode;
        }

        // 2. 判断 mac 是否为黑名单
        if (!MacBlackHelper.isValid(Optional.ofNullable(authenticationVerifyInfo.getRequest())
                .map(RadiusRequestBase::getFilter).map(FilterRuleEntity::getEndpointEntity).orElse(null))) {
            // A request with no filter or no endpoint passes null to MacBlackHelper.isValid, and
            // that method decides the result.
            return 127;
        }

        // 3. 用户有效期检查
        if (AccountHelper.checkAccountExpired(account)) {
            log.error("The user has expired! user:{}", CommonStrUtil.anonymousStr(account.getAccountName()));
            return 106;
        }

        // 用户接入数检查, 是否超过账号的最大并发数量
        updateUserAccessLimitByGlobalParam(account);

        // The access number is filled in from the org just before the processor is built from the
        // same account; a checkAccessLimit result of 2 is treated as too many sessions.
        AccessLimitProcessor accessLimitProcessornew =
                new AccessLimitProcessor(account, authenticationVerifyInfo.getInfo().getBindTerminalMac());
        if (accessLimitProcessornew.checkAccessLimit() == 2) {
            log.debug("session beyond");
            return 108;
        }

        // 密码有效期检查
        if (AcmAccountHelper.accountVerify(account, authenticationVerifyInfo.getRequest())) {
            return 109;
        }

        // 账号是否废弃
        if (checkAccountStatus(account)) {
            return 107;
        }

        return 0;
    }

    /**
     * 综合账号校验
     *
     * @param account 账户
     * @param username 用户名
     * @param info 用户信息
     * @param request 请求
     * @return 结果码
     */
    public static int generalAccountVerify(AccountEntity account, byte[] username, AuthenticationInfo info,
                                            RadiusRequestBase request) {
        // 账号是否存在
        Integer resultCode = AcmAccountHelper.getAuthErrorCode(account, username, request);
        if (resultCode != null) {
            return resultCode;
        }

        // 2. 判断 mac 是否为黑名单
        if (!MacBlackHelper.isValid(Optional.ofNullable(request).map(RadiusRequestBase::getFilter)
                .map(FilterRuleEntity::getEndpointEntity).orElse(null))) {
            return 127;
        }

        // 账号有效期检查
        boolean isValidPeriodLong = true;
        // A positive period must still lie in the future, and a zero period passes only for
        // accounts activated on first login; && binds before ||. Example: period 0 with activate
        // mode 0 gives false, so the code is 106. A null account skips the check and keeps true.
        if (null != account) {
            isValidPeriodLong = account.getVaildPeriodLong() > 0
                    && System.currentTimeMillis() < account.getVaildPeriodLong()
                    || account.getVaildPeriodLong() == 0
                    && account.getActivateMode() == ACTIVATE_BY_FIRST_LOGIN;
        }
        if (!isValidPeriodLong) {
            log.error("The user has expired! user:{}", CommonStrUtil.anonymousStr(account.getAccountName()));
            return 106;
        }

        // 用户接入数检查, 是否超过账号的最大并发数量
        updateUserAccessLimitByGlobalParam(account);

        AccessLimitProcessor accessLimitProcessornew = new AccessLimitProcessor(account, info.getBindTerminalMac());
        if (accessLimitProcessornew.checkAccessLimit() == 2) {
            log.debug("session beyond");
            return 108;
        }

        // 密码有效期检查
        if (AcmAccountHelper.accountVerify(account, request)) {
            return 109;
        }

        if (checkAccountStatus(account)) {
            return 107;
        }

        return 0;
    }

    /**
     * 校验账户使用状态
     *
     * @param account 账户
     * @return 是否被禁用了
     */
    public static boolean checkAccountStatus(AccountEntity account) {
        // Only use flag 3 counts as abandoned; a null account returns false.
        return account != null && account.getUseFlag() == ACCOUNT_DISABLE_FLAG;
    }

    /**
     * 更新账号的最大接入数
     *
     * @param account 账户
     */
    public static void updateUserAccessLimitByGlobalParam(AccountEntity account) {
        // Null accounts and accounts that have a user id keep their own access number untouched.
        if (account == null || account.getUserId() != null) {
            return;
        }

        int accountAccessNumber = account.getAccessNumber();
        // Both 0 and -1 mean the number is not configured; the org value from
        // AccessControlPolicyUtil replaces it, which mutates the account passed in.
        if (accountAccessNumber == 0 || accountAccessNumber == -1) {
            // 控制台没有配置用户的接入数, 需要取用户所在组织的接入数
            account.setAccessNumber(AccessControlPolicyUtil.getAccessNumberByOrgId(account.getTenantId(),
                    account.getOrgId()));
        }
    }

    /**
     * 获取终端的在线用户
     *
     * @param request 请求
     * @return 缓存
     */
    public static RadiusAuthCache getRadiusOnlineUser(RadiusRequest request) {
        // Reads the single received attribute of type 31 and turns it into a MAC string; a blank
        // result returns null without querying RadiusServer.
        String mac = RadiusServerHelperBase.getMACAddress(request.getSingleRecvAttributeByType((byte) 31));
        if (StringUtil.isTrimStrEmpty(mac)) {
            log.error("mac is null.");
            return null;
        }

        return RadiusServer.getDeviceStatus(mac);
    }

    /**
     * Returns true on a mismatch, the inverse of checkUserLoginType. forcePkiAuth 1 rejects at
     * once with 184. Otherwise the loginType must be in the portal list when the service type is
     * 11, or else in the RADIUS list, and failure sets 185.
     */
    private static boolean checkLoginType(RadiusRequest request, AccountEntity account) {
        if (account.getForcePkiAuth() == 1) {
            log.error("[checkUserLoginType]forcePkiAuth of account is enable.");
            request.setRadiusAuthErrorCode(184);
            return true;
        }

        List<Integer> loginTypeList = request.getServiceType() == 11
                ? RadiusConst.PORTAL_RADIUS_LOGIN_TYPE_LIST : RadiusConst.RADIUS_LOGIN_TYPE_LIST;
        if (!loginTypeList.contains(account.getLoginType())) {
            log.error("[checkUserLoginType] loginType do not match. loginType = {}", account.getLoginType());
            request.setRadiusAuthErrorCode(185);
            return true;
        }

        return false;
    }

    /**
     * radius、portal认证时，检查loginType
     *
     * @param request 请求
     * @return boolean
     */
    public static boolean checkUserLoginType(RadiusRequest request) {
        AccountEntity account = request.getAccount();
        if (account != null) {
            int userType = account.getUserType();
            log.debug("[checkUserLoginType] userType = {}", userType);
            // Only userType 0 and AD/LDAP users are checked; a null account or any other type
            // passes.
            if (userType == 0 || LdapRecordHelper.isAdOrLdapUser(account.getUserType())) {
                return !checkLoginType(request, account);
            }
        }
        return true;
    }

    /**
     * 802.1x认证时，检查loginType
     *
     * @param session 请求
     * @return boolean
     */
    public static boolean checkUserLoginType(AcmEapSession session) {
        AccountEntity account = session.getAccount();
        if (account == null) {
            return true;
        }

        log.debug("userType = {}, eapProtocol = {}", account.getUserType(), session.getEapProtocol());
        // Same type filter as the request variant. With forcePkiAuth 1, only EAP protocol 13
        // passes and the login type is not checked; without it, the RADIUS list is used whatever
        // the service type.
        if (account.getUserType() == 0 || LdapRecordHelper.isAdOrLdapUser(account.getUserType())) {
            if (account.getForcePkiAuth() == 1) {
                // 13为EAP-TLS
                if (session.getEapProtocol() == 13) {
                    log.info("[checkUserLoginType] eap_tls support forcePkiAuth.");
                } else {
                    log.error("[checkUserLoginType]current eapProtocol not support forcePkiAuth.");
                    session.setRadiusAuthErrorCode(184);
                    return false;
                }
            } else {
                if (!RadiusConst.RADIUS_LOGIN_TYPE_LIST.contains(account.getLoginType())) {
                    log.error("[checkUserLoginType] loginType do not match. loginType = {}", account.getLoginType());
                    session.setRadiusAuthErrorCode(185);
                    return false;
                }
            }
        }

        return true;
    }
}
