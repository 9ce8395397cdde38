/*
 * Handles accounts that come from an AD or LDAP directory during RADIUS authentication.
 * doSpeedAccSyncAuth looks the user up in the directory, synchronizes it into a local account,
 * checks login type and expiry, and then authenticates. syncAccountAuth authenticates an already
 * synchronized account inside an EAP session and hands the outcome to the GTC success or failure
 * processing. doSelfStudyUserTypeForAd is a post-authentication step that refreshes self-learned
 * user data and fills in a missing user type.
 */
package com.huawei.campus.radius.authentication.authutil.datasource;

import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campus.radius.authentication.authcommon.gtc.AcmEapGtcHelper;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.authutil.DataSourceHelperUtil;
import com.huawei.secospace.radius.authutil.LdapRecordHelper;
import com.huawei.secospace.radius.authutil.SelfUpdateUserInfoUtil;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.auth.RadiusAuthHelper;
import com.huawei.secospace.radius.server.auth.RadiusLdapSearch;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: ldap和ad同步用户处理
 */
public final class AdDataSourceHelper {
	private static final Logger log = LoggerFactory.getLogger(AdDataSourceHelper.class);
	private AdDataSourceHelper(){
		
	}
	/**
	 * Charset name used to decode the raw user name bytes in doSpeedAccSyncAuth.
	 */
	private static final String UTF_8 = "UTF-8";
    /**
     * 认证后处理
     *
     * @param request          request
     * @param authenRequest    authenRequest
     * @param session          session
     * @param authResult       authResult
     * @return boolean doSelfStudyUserTypeForAd
     */
    public static boolean doSelfStudyUserTypeForAd(
            RadiusRequest request, AuthRequest authenRequest, AcmEapSession session, AuthResult authResult) {
        // 检查AD域自学习用户组
        if (authResult.getResult().ordinal() == AuthResult.Result.SUCCESS.ordinal()) {
            // Success is detected by comparing ordinals of the Result enum. With a null session
            // the user info refresh is skipped, but the user type is still filled in below.
            if(session != null){
             // 更新用户自学习用户信息
                SelfUpdateUserInfoUtil.updateUserInfo(session);
            }

            // A user type of 0 is replaced by the type of the account on authenRequest, or by null
            // when that request carries no account.
            if (request.getUserType() == 0) {
                request.setUserType(Optional.ofNullable(authenRequest.getAccount()).map(AccountEntity::getUserType)
                        .orElse(null));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 帐号同步
     *
     * @param request         request
     * @param authenRequest   authenRequest
     * @param attribute       attribute
     * @param account         account
     */
    public static void syncAccountAuth(
            RadiusRequest request, AuthRequest authenRequest, EapMessage attribute, BigAccountEntity account) {
        // The request must carry an EAP session, which is used here without a null check.
        AcmEapSession session = request.getAcmEapSession();
        session.appendAuthProcessStep(597);
        int identitySourceType;
        int type = account.getUserType();
        // The account's user type selects the identity source type: 10 gives 4, 13 gives 1, and
        // any other type gives 0.
        identitySourceType = 0;
        if (type == 10) {
            identitySourceType = 4;
        } else if (type == 13) {
            identitySourceType = 1;
        }
        String identitySourceId = account.getLdapServerID();
        session.setDataSourceType(identitySourceType);
        session.setUserType(type);
        session.setDataSourceId(identitySourceId);
        // The login log entry is found through the session state, and its user type is written as
        // a string so the log reflects the synchronized account.
        RadiusUserStatus status = RadiusServer.getRadiusUserStatus(session.getState());
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = status.getRadiusLog();
        radiusLoginOrLogoutLog.setUserType(String.valueOf(type));
        LdapRecordHelper.setSyncAccountAttribute(account);
        // authenRequest gets the same source id and type that were stored on the session, plus the
        // session tenant and the account, before RadiusAuthHelper.auth runs.
        authenRequest.setAuthSourceId(identitySourceId);
        authenRequest.setIdentitySourceType(identitySourceType);
        authenRequest.setTenantId(session.getTenantId());
        authenRequest.setAccount(account);
        AuthResult authResult = RadiusAuthHelper.auth(authenRequest);
        // On success the self-learned user info is refreshed before the GTC success processing.
        // Any other result goes to the GTC failure processing, and nothing is returned to the
        // caller.
        if (authResult.getResult().ordinal() == AuthResult.Result.SUCCESS.ordinal()) {
            log.info("synchronized account auth success");
            SelfUpdateUserInfoUtil.updateUserInfo(session);
            AcmEapGtcHelper.identityAuthSuccessProcess(request, attribute);
        } else {
            AcmEapGtcHelper.identityAuthFailureAdvanceProcess(request, attribute);
        }
    }

    /**
     * 极速接入帐号同步并且认证
     *
     * @param request         request
     * @param authenRequest   authenRequest
     * @param localAccount    localAccount
     * @param ldapServerId    ldapServerId
     * @return authResult [ AuthResult ]
     */
    public static AuthResult doSpeedAccSyncAuth(
            RadiusRequest request, AuthRequest authenRequest, boolean localAccount, String ldapServerId) {
        log.info("AD dataSource");

        // The user name arrives as bytes and is decoded as UTF-8 before the directory search.
        String accountName = CharsetUtil.bytesToString(authenRequest.getUserName(), UTF_8);
        QueryAdOrLdapInputObj input = new QueryAdOrLdapInputObj(authenRequest.getTenantId(), ldapServerId);
        LdapUserEntity user = RadiusLdapSearch.searchLdapUserFromLdap(request, null, input, accountName, localAccount);
        LdapConfigLocalCacheEntity ldapServer = LdapUtil.generateLdapConfigLocalCache(input);

        // Both the directory user and the LDAP configuration built for this tenant and server are
        // required; if either is missing, authentication fails.
        if ((null == user) || (null == ldapServer)) {
            return AuthResult.FAILURE;
        }
        // Synchronization goes ahead only when the directory user has a parent node or the server
        // configuration passes ifNoSyncType; otherwise the attempt fails.
        if ((user.getParent() != null) || LdapUtil.ifNoSyncType(ldapServer)) {
            BigAccountEntity account = LdapRecordHelper.synchronizeAccountProcess(accountName, user, ldapServer);
            if (null == account) {
                return AuthResult.FAILURE;
            }
            // The account and source id are set on the request before the login type check, which
            // is passed only the request.
            request.setAccount(account);
            request.setSourceId(ldapServerId);
            // 用户登录类型判断
            if (!AcmHelper.checkUserLoginType(request)) {
                // 登录类型不匹配，告知用户
                Optional.ofNullable(request.getAcmEapSession())
                        .ifPresent(s -> s.setRadiusAuthErrorCode(request.getRadiusAuthErrorCode()));
                // On a mismatch the request's error code is copied to the session, if there is
                // one. Code 184 becomes FORCE_PKI_AUTH and every other code becomes
                // LOGIN_TYPE_NOT_MATCH.
                AuthResult authResult =
                        request.getRadiusAuthErrorCode() == 184
                                ? AuthResult.FORCE_PKI_AUTH
                                : AuthResult.LOGIN_TYPE_NOT_MATCH;
                return authResult;
            }
            // The account takes the request's tenant and is then attached to authenRequest and,
            // when present, to the session before authentication.
            account.setTenantId(request.getTenantId());
            authenRequest.setAccount(account);
            authenRequest.setAuthSourceId(ldapServerId);
            authenRequest.setIdentitySourceType(4);
            Optional.ofNullable(request.getAcmEapSession()).ifPresent(s -> s.setAccount(account));

            DataSourceHelperUtil.addProcessStep(request, account, input);
            // Expiry is judged on the directory user, not the local account. An expired user gets
            // error code 106 on the session and fails without calling auth.
            if (RadiusLdapSearch.isAccountExpired(user)) {
                // 账户有效期已过，不允许登录
                log.info("the account is expired");
                Optional.ofNullable(request.getAcmEapSession())
                        .ifPresent(s -> s.setRadiusAuthErrorCode(106));
                return AuthResult.FAILURE;
            } else {
                return RadiusAuthHelper.auth(authenRequest);
            }
        } else {
            // 账号无父节点且不满足同步条件
            return AuthResult.FAILURE;
        }
    }
}
