/*
 * Routes a RADIUS authentication request to an identity source and returns an integer result code.
 * The local and synced-directory paths return 0 on success. identityAuthForMultiDataSource builds
 * one AuthRequest from the looked-up account and branches on whether the request's EAP session
 * already holds an account. If it does, it checks the login type and runs SelfStudyUtil
 * verification, then picks synced AD/LDAP auth, local auth, or the multi-source helper. If it does
 * not, it goes straight to the multi-source helper. The remaining public methods serve the
 * multi-source flow: they try a rule's identity stores in map order until one succeeds, and
 * refresh the device cache after an AD/LDAP success.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.authentication.authutil.datasource.AdDataSourceHelper;
import com.huawei.campus.radius.authentication.authutil.datasource.LdapRecordScUtil;
import com.huawei.campus.radius.authentication.authutil.datasource.MultiDataSourceHelper;
import com.huawei.campus.radius.authentication.authutil.datasource.ThirdPartyDataSourceHelper;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.auth.RadiusAuthHelper;
import com.huawei.secospace.radius.util.AcmHelperUtil;
import com.huawei.secospace.radius.util.AuthenticationInfo;
import com.huawei.secospace.radius.util.AuthenticationVerifyInfo;
import com.huawei.secospace.radius.util.RadiusAccountUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DataSourceHelper {
    private static final Logger log = LoggerFactory.getLogger(DataSourceHelper.class);

    private DataSourceHelper() {
    }

    /**
     * 根据表中用户状态，来区分哪种认证方式
     */
    public static int identityAuthForMultiDataSource(byte[] userByte, byte[] passwdByte, RadiusRequest request,
        AuthenticationInfo authenticationInfo) {
        // 如果参数为空执行下面逻辑
        if (passwdByte == null) {
            // A null password ends the flow with -1 before any account lookup, session access or
            // scope configuration happens.
            log.error("passwdByte is null.");
            return -1;
        }
        // This one account object goes into the AuthRequest and later drives the user-type checks
        // on the session branch.
        BigAccountEntity account = (BigAccountEntity) RadiusAccountUtil.getAccountByUserName(userByte,
            request.getTenantId());
        AuthRequest authenRequest = new AuthRequest();
        authenRequest.setAccount(account);
        authenRequest.setPassword(passwdByte);
        authenRequest.setUserName(userByte);
        authenRequest.setRequest(request);
        authenRequest.setMac(request.getStationId());
        authenRequest.setTenantId(request.getTenantId());
        // Scope config is set from the request first, so the no-session branch also has it; the
        // session branch sets it again from the session once auth info is rebuilt.
        LdapRecordScUtil.setScConfig(request);
        AcmEapSession session = request.getAcmEapSession();
        // A session that carries an account means the controller holds the user, and the
        // multi-source call then gets true; without one it gets false.
        if (session != null && session.getAccount() != null) {
            // 检查当前用户的登录类型
            if (!AcmHelper.checkUserLoginType(session)) {
                return session.getRadiusAuthErrorCode();
            }

            // 构造包含用户认证信息的对象
            AuthenticationInfo authInfonew = AcmAuthInfoBuilder.buildAuthenticationInfo(session);
            // The rebuilt info must be stored on the session before SelfStudyUtil.verify, which
            // reads it back through session.getAuthInfo().
            session.setAuthInfo(authInfonew);

            LdapRecordScUtil.setScConfig(session);
            // On a failed login-type check or failed verification, the code returned is whatever
            // error code the session holds, not a value chosen here.
            if (!SelfStudyUtil.verify(session.getAuthenticationRule(), session.getAuthInfo(), session)) {
                return session.getRadiusAuthErrorCode();
            }

            // 同步AD/LDAP账号认证
            if ((account.getUserType() == 10 || account.getUserType() == 13)
                && LdapRecordScUtil.synDataSourceSelect(account, session)) {
                log.info("Synchronized Ad Account");
                return syncAccountAuth(request, authenRequest, account);
            }

            // 选择数据源后本地时才与本地账号认证 && 本地账号不是同步账号
            if (LdapRecordScUtil.localDataSourceSelected(session) && account.getUserType() != 36) {
                // 本地用户认证
                log.info("Local Account");
                return identityAuth(session, authenRequest, request);
            }
            log.info("Local account exist and auth in other data source");
            return MultiDataSourceHelper.checkMultiDataSource(request, authenRequest, true, authenticationInfo);
        } else {
            log.info("controller do not have the account");
            return MultiDataSourceHelper.checkMultiDataSource(request, authenRequest, false, authenticationInfo);
        }
    }

    /**
     * 同步AD账号认证
     */
    private static int syncAccountAuth(RadiusRequest request, AuthRequest authenReq, BigAccountEntity account) {
        log.info("Synchronized Ad Account");
        // No null check is needed: this private method is called only from the session branch
        // above, where both the session and its account are non-null.
        AcmEapSession acmEapSession = request.getAcmEapSession();

        // 认证过程
        acmEapSession.appendAuthProcessStep(597);

        // 数据源类型
        int identitySourceType = 0;
        // The type is read from the session's account, not the account parameter. For example,
        // type 10 gives source type 4 and "Active Directory", 13 gives 1 and the LDAP name, and
        // any other type leaves 0 and sets no data source name.
        int type = acmEapSession.getAccount().getUserType();
        if (type == 10) {
            identitySourceType = 4;
            acmEapSession.setDataSource("Active Directory");
        } else if (type == 13) {
            identitySourceType = 1;
            acmEapSession.setDataSource("Lightweight Directory Access Protocol");
        }

        // 数据源id
        String identitySourceId = account.getLdapServerID();

        // 设置数据源类型、用户类型、数据源id
        acmEapSession.setDataSourceType(identitySourceType);
        acmEapSession.setUserType(type);
        acmEapSession.setDataSourceId(identitySourceId);
        // The same source id is written to the session and the request here, and to the
        // AuthRequest below.
        request.setSourceId(identitySourceId);

        // 记录用户类型到上下线日志
        RadiusUserStatus stat = RadiusServer.getRadiusUserStatus(acmEapSession.getState());
        RadiusLoginOrLogoutLog radiusLog = stat.getRadiusLog();
        radiusLog.setUserType(String.valueOf(type));

        // 设置同步账号属性
        LdapRecordHelper.setSyncAccountAttribute(account);

        // 进行远端服务器认证
        authenReq.setAuthSourceId(identitySourceId);
        authenReq.setIdentitySourceType(identitySourceType);
        authenReq.setTenantId(acmEapSession.getTenantId());
        authenReq.setAccount(account);
        // The AuthRequest is refilled with the synced source id, source type and session tenant
        // before the remote call, overriding the tenant set earlier from the request.
        AuthResult result = RadiusAuthHelper.auth(authenReq);

        // 更新本次认证的相关信息
        if (result.getResult() == AuthResult.Result.SUCCESS) {
            SelfUpdateUserInfoUtil.updateUserInfo(acmEapSession);
            return 0;
        } else {
            // On failure the helper writes the error code onto the request, and that stored code
            // is what this method returns.
            DataSourceHelperUtil.adAndLdapAuthFailureErrorCodeProcess(request, result);
            return request.getRadiusAuthErrorCode();
        }
    }

    /**
     * 本地数据源认证
     */
    private static int identityAuth(AcmEapSession acmEapSession, AuthRequest authenRequest, RadiusRequest request) {
        acmEapSession.appendAuthProcessStep(524);
        AuthenticationRuleEntity authenMatchRule = acmEapSession.getAuthenticationRule();
        // The session's data source id comes from the matched rule's identity store, while the
        // request and the AuthRequest get the fixed id string below.
        String dataSourceId = authenMatchRule.getIdentityStoreId();
        authenRequest.setIdentitySourceType(0);
        authenRequest.setAuthSourceId("00000000-0000-0000-0000-000000000000");
        acmEapSession.setDataSourceId(dataSourceId);
        acmEapSession.setDataSource("Local");
        request.setSourceId("00000000-0000-0000-0000-000000000000");
        // With the name set just above, the rule-derived fallback applies only if getDataSource
        // returns null.
        if (null != acmEapSession.getDataSource()) {
            acmEapSession.addDataSourceStep(acmEapSession.getDataSource());
        } else {
            acmEapSession.addDataSourceStep(AcmCommonUtil.getDataSourceFromAuthenticationRule(authenMatchRule));
        }
        AuthResult authResult = RadiusAuthHelper.auth(authenRequest);
        if (authResult.getResult() == AuthResult.Result.SUCCESS) {
            acmEapSession.appendAuthProcessStep(513);

            // 更新本次认证的相关信息
            SelfUpdateUserInfoUtil.updateUserInfo(acmEapSession);
            return 0;
        }
        // A failure whose result ordinal has a process code returns that code, which is also
        // stored on the request with the param code when the param code is positive; any other
        // failure returns -1.
        if (AuthResult.containsProcessCode(authResult.getResult().ordinal())) {
            if (authResult.getAuthenParamCode() > 0) {
                request.setRadiusAuthErrorCodeAndFillAuthenParamCode(
                    AuthResult.getProcessCode(authResult.getResult().ordinal()), authResult.getAuthenParamCode());
            }
            return AuthResult.getProcessCode(authResult.getResult().ordinal());
        }
        return -1;
    }

    /**
     * Returns 110 at once for a non-PAP rule. Otherwise it records the account name as a process
     * step and returns AcmHelper.generalAccountVerify's result for the session's account, framed
     * IP and raw account name.
     */
    public static int papAccountVerify(AcmEapSession acmEapSession, AuthenticationRuleEntity authenMatchRule,
        AuthenticationInfo authenticationInfo, RadiusRequest request) {
        // 认证过程
        acmEapSession.appendAuthProcessStep(565);

        // 该规则是不是PAP类型认证规则
        if (!authenMatchRule.isEapTtlsPap()) {
            return 110;
        }

        AccountEntity account = acmEapSession.getAccount();
        // The name stays empty when decoding throws, so the step is then recorded as "515&".
        String accountName = "";
        try {
            accountName = AcmHelperUtil.getUTF8UserNameByUnknowCodeBytes(acmEapSession.getAccountName());
        } catch (UnsupportedEncodingException e) {
            if (log.isDebugEnabled()) {
                log.debug("", e);
            }
        }

        // PAP类型认证规则透传用户信息
        acmEapSession.appendAuthProcessStep("515&" + accountName.replace("&", "%"));

        // 执行用户校验流程
        AuthenticationVerifyInfo authenticationVerifyInfo = new AuthenticationVerifyInfo(account,
            acmEapSession.getFramedIPAddress(), acmEapSession.getAccountName(), authenticationInfo, request);
        return AcmHelper.generalAccountVerify(authenticationVerifyInfo);
    }

    /**
     * 用于判断是否选取了本地数据源
     */
    public static boolean isLocalDataSourceSelected(AuthenticationRuleEntity authenMatchRule) {
        // Returns true as soon as any store has type 0, the same source type identityAuth uses; a
        // null or empty map gives false.
        Map<String, AcmIdentityStoreEntity> identityStoreMap = authenMatchRule.getIdentityStoreMap();
        if (identityStoreMap == null || identityStoreMap.isEmpty()) {
            return false;
        }

        for (Map.Entry<String, AcmIdentityStoreEntity> map : identityStoreMap.entrySet()) {
            if (map.getValue().getIdentityStoreType() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 多数据源处理流程
     */
    public static AuthResult getAuthResultMultiDatasourec(RadiusRequest request,
        AuthenticationRuleEntity authenMatchRule, AuthenticationInfo authenticationInfo, AuthRequest authenRequest) {
        // A null or empty store map fails at once, without trying any source.
        Map<String, AcmIdentityStoreEntity> identityStoreMap = authenMatchRule.getIdentityStoreMap();
        if (identityStoreMap == null || identityStoreMap.isEmpty()) {
            return AuthResult.FAILURE;
        }

        // 多数据流程
        for (Map.Entry<String, AcmIdentityStoreEntity> map : identityStoreMap.entrySet()) {
            // Stores are tried in the map's iteration order, and the first non-null result (always
            // SUCCESS) ends the loop; if none succeeds, the result is FAILURE.
            AuthResult authResult = getAuthResultByIdentityType(request, authenticationInfo, authenRequest,
                identityStoreMap, map);
            if (authResult != null) {
                return authResult;
            }
        }
        return AuthResult.FAILURE;
    }

    /**
     * 根据数据类型判断流程
     *
     * @param identityStoreMap identityStoreMap
     * @param map map
     * @return 认证成功时返回SUCCESS，否则返回null
     */
    private static AuthResult getAuthResultByIdentityType(RadiusRequest request,
        AuthenticationInfo authenticationInfo, AuthRequest authenRequest,
        Map<String, AcmIdentityStoreEntity> identityStoreMap, Map.Entry<String, AcmIdentityStoreEntity> map) {
        // Only store types 3, 4 and 7 are attempted. Any other type is logged and returns null,
        // the same as a failed attempt, so the caller moves on to the next store.
        int type = map.getValue().getIdentityStoreType();
        switch (type) {
            case 3:
                // token
                log.info("Token dataSource");
                if (ThirdPartyDataSourceHelper.tokenDataSourceAuthProcess(request, map.getValue(), authenRequest,
                    authenticationInfo)) {
                    return AuthResult.SUCCESS;
                }
                break;
            case 4:
                // AD、LDAP
                log.info("ad/ldap datasource");
                // The map key is passed as the store id. On failure, a positive param code records
                // an error code on the request, but null is still returned so later stores are
                // tried.
                AuthResult result = AdDataSourceHelper.doSpeedAccSyncAuth(request, authenRequest, false, map.getKey());
                if (result.getResult() == AuthResult.Result.SUCCESS) {
                    afterAdSourceSuccess(request, authenticationInfo);
                    return AuthResult.SUCCESS;
                }
                if (result.getAuthenParamCode() > 0) {
                    request.setRadiusAuthErrorCodeAndFillAuthenParamCode(
                        AuthResult.getProcessCode(result.getResult().ordinal()), result.getAuthenParamCode());
                }
                break;
            case 7:
                log.info("http dataSource");
                // The HTTP source is told whether the rule has more than one store; for example, a
                // map holding a type 7 and a type 4 store gives true.
                authenRequest.setMultiDataSources(identityStoreMap.size() > 1);
                if (ThirdPartyDataSourceHelper.httpDataSourceAuthProcess(request, map.getValue(), authenRequest,
                    authenticationInfo)) {
                    return AuthResult.SUCCESS;
                }
                break;
            default:
                log.warn("deal with muti datasource, this type {} is illegal", type);
                return null;
        }
        return null;
    }

    public static void afterAdSourceSuccess(RadiusRequest request, AuthenticationInfo authenticationInfo) {
        // The device cache is found by the terminal MAC from the auth info and gets the request's
        // account, user type and source id; nothing happens when no cache entry exists.
        RadiusAuthCache cache = RadiusServer.getDeviceStatus(authenticationInfo.getBindTerminalMac());
        if (cache != null) {
            cache.setAccount(request.getAccount());
            cache.setUserType(request.getUserType());
            cache.setSourceId(request.getSourceId());
        }
    }
}
