/*
 * Decides how to authenticate an account that already exists locally. Accounts synchronized from
 * AD (user type 10) or LDAP (13) are checked against their own directory when
 * LdapRecordHelper.synDataSourceSelect accepts the matched rule; every other account goes to
 * MultiDataSourceHelper.checkMultiDataSource. On the directory path the code first checks the
 * login type and expiry. It then copies the directory's source id and type onto the request
 * objects before calling RadiusAuthHelper.auth, so those fields must be set before that call. Both
 * paths reduce the outcome to AuthResult SUCCESS or FAILURE.
 */
package com.huawei.campus.radius.authentication.authutil.datasource;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.authutil.DataSourceHelperUtil;
import com.huawei.secospace.radius.authutil.LdapRecordHelper;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.auth.RadiusAuthHelper;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述：本地已存在帐号的认证处理，同步的AD/LDAP帐号在其同步数据源认证，其他帐号交由多数据源认证。
 *
 */
public final class LocalDataSourceHelper {

    private static final Logger log = LoggerFactory.getLogger(LocalDataSourceHelper.class);

    private LocalDataSourceHelper() {
    }

    /**
     * 账号同步执行
     *
     * @param request 请求信息
     * @param authenMatchRule 认证规则
     * @param authenRequest 认证信息
     * @param account 大账号实体
     * @param authenticationInfo 本地账号保存数据实体
     * @return 用于认证结果
     */
    public static AuthResult processAccountLocalExist(RadiusRequest request,
        AuthenticationRuleEntity authenMatchRule, AuthRequest authenRequest, BigAccountEntity account,
        AuthenticationInfo authenticationInfo) {
        // 10：AD同步帐号，13：LDAP同步帐号
        if ((account.getUserType() == 10 || account.getUserType() == 13)
            && LdapRecordHelper.synDataSourceSelect(account, authenMatchRule)) {

            // A failed login-type check returns FAILURE at once, and this method sets no error
            // code for it, unlike the expiry branch below.
            if (!AcmHelper.checkUserLoginType(request)) {
                return AuthResult.FAILURE;
            }

            if (AccountHelper.checkAccountExpired(account)) {
                log.error("account is expired.");
                // An expired account stops before any directory call, with 106 recorded as the
                // RADIUS error code on the request.
                request.setRadiusAuthErrorCode(106);
                return AuthResult.FAILURE;
            }
            // This must run before auth: it puts the account's LDAP server id and source type onto
            // authenRequest, which is the object passed into RadiusAuthHelper.auth.
            processldapSync4AuthRequest(request, authenRequest, account);

            AuthResult authResult = RadiusAuthHelper.auth(authenRequest);
            // Success is tested by comparing the enum ordinal of the result with SUCCESS. Any
            // other result has its error code mapped onto the request by
            // adAndLdapAuthFailureErrorCodeProcess.
            if (authResult.getResult().ordinal() == AuthResult.Result.SUCCESS.ordinal()) {
                return AuthResult.SUCCESS;
            } else {
                DataSourceHelperUtil.adAndLdapAuthFailureErrorCodeProcess(request, authResult);
                return AuthResult.FAILURE;
            }
        } else {
            log.info("Local account exist and auth in other data source");
            // checkMultiDataSource returns 0 on success and an error code otherwise, so any
            // non-zero value becomes FAILURE; true tells it the account is local.
            return MultiDataSourceHelper.checkMultiDataSource(request, authenRequest, true, authenticationInfo)
                == 0 ? AuthResult.SUCCESS : AuthResult.FAILURE;
        }
    }

    /**
     * Maps user type 10 to source type 4 with data source "Active Directory", and 13 to source
     * type 1 with the LDAP name. Any other type leaves source type 0 and the data source
     * untouched.
     */
    private static void processldapSync4AuthRequest(RadiusRequest request, AuthRequest authenRequest,
        BigAccountEntity account) {
        log.debug("Synchronized Ad Account");
        request.appendAuthProcessStep(597);
        int identitySourceType = 0;
        int type = account.getUserType();
        if (type == 10) {
            identitySourceType = 4;
            request.setDataSource("Active Directory");
        } else if (type == 13) {
            identitySourceType = 1;
            request.setDataSource("Lightweight Directory Access Protocol");
        }
        request.setUserType(type);
        // The device cache is updated only when the auth request carries a MAC and a cache entry
        // exists for it; otherwise the step is skipped.
        if (authenRequest.getMac() != null) {
            RadiusAuthCache authCache = RadiusServer.getDeviceStatus(authenRequest.getMac());
            // 从cache中通过key获取终端实体
            if (authCache != null) {
                authCache.setUserType(type);
            }
        }
        LdapRecordHelper.setSyncAccountAttribute(account);

        // One LDAP server id, read after setSyncAccountAttribute has run, becomes both the
        // request's source id and authenRequest's auth source id.
        String identitySourceId = account.getLdapServerID();
        request.setSourceId(identitySourceId);
        authenRequest.setAuthSourceId(identitySourceId);
        authenRequest.setIdentitySourceType(identitySourceType);
    }
}
