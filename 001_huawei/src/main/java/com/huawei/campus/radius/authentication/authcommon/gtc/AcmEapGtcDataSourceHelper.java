/*
 * Runs the EAP GTC identity check for a RADIUS request against the account sources that apply.
 * identityAuthForMultiDataSource builds one AuthRequest from the session and the password bytes in
 * the EAP message. It then fails early, hands off to AD sync or local authentication, or falls
 * through to checkMultiDataSource. That method walks the authentication rule's identity stores,
 * trying token, directory or HTTP stores until one succeeds. If none succeeds, it sends the
 * failure response once. The session and the shared AuthRequest are updated along the way, so
 * later steps read the account, source id and source type that earlier steps set.
 */
package com.huawei.campus.radius.authentication.authcommon.gtc;

import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.authentication.authutil.datasource.AdDataSourceHelper;
import com.huawei.campus.radius.authentication.authutil.datasource.LdapRecordScUtil;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.authutil.LdapRecordHelper;
import com.huawei.secospace.radius.authutil.SelfStudyUtil;
import com.huawei.secospace.radius.authutil.SelfUpdateUserInfoUtil;
import com.huawei.secospace.radius.server.auth.RadiusAuthHelper;
import com.huawei.secospace.radius.server.auth.RadiusLdapSearch;
import com.huawei.secospace.radius.server.token.RadiusTokenHelper;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AcmEapGtcDataSourceHelper {

    private static final Logger log = LoggerFactory.getLogger(AcmEapGtcDataSourceHelper.class);
    /**
     * Charset name passed to CharsetUtil when the user name bytes are turned into a string.
     */
    private static final String UTF_8 = "UTF-8";

    private AcmEapGtcDataSourceHelper() {
    }

    public static void identityAuthForMultiDataSource(RadiusRequest request, EapMessage attribute) {
        AcmEapSession session = request.getAcmEapSession();
        AccountEntity accountEntity = session.getAccount();
        // A session account that is not a BigAccountEntity, including null, is replaced by an
        // empty BigAccountEntity, so the user-type checks below read its defaults. The null check
        // further down still tests the session's own account.
        BigAccountEntity account = new BigAccountEntity();
        if (accountEntity instanceof BigAccountEntity) {
            account = (BigAccountEntity)accountEntity;
        }
        session.setAuthInfo(AcmAuthInfoBuilder.buildAuthenticationInfo(session));
        // The password is taken from the EAP message starting at offset 5, with a length of the
        // EAP length minus 5.
        byte[] tokenKey = attribute.getEapMessageValue(5, (short)(attribute.getEapLength() - 5));
        AuthRequest authenRequest = new AuthRequest();
        authenRequest.setAccount(account);
        authenRequest.setPassword(tokenKey);
        authenRequest.setUserName(session.getAccountName());
        authenRequest.setRequest(request);
        authenRequest.setMac(session.getStationId());
        authenRequest.setTenantId(session.getTenantId());
        if (session.getAccount() != null) {
            // The login-type and self-study checks run before any source is tried. If either
            // fails, the failure response is sent and the method stops.
            if (!AcmHelper.checkUserLoginType(session)) {
                AcmEapGtcHelper.identityAuthFailureProcess(request, attribute);
                return;
            }
            if (!SelfStudyUtil.verify(session.getAuthenticationRule(), session.getAuthInfo(), session)) {
                AcmEapGtcHelper.identityAuthFailureProcess(request, attribute);
                return;
            }
            // AD or LDAP users whose synchronized source is selected authenticate through
            // AdDataSourceHelper and skip the rest.
            if (LdapRecordHelper.isAdOrLdapUser(account.getUserType())) {
                if (LdapRecordScUtil.synDataSourceSelect(account, session)) {
                    log.info("Synchronized Ad Account");
                    AdDataSourceHelper.syncAccountAuth(request, authenRequest, attribute, account);
                    return;
                }
            }
            // Local authentication passes a fixed store id and source type 0. A user type of 36
            // skips this path and continues to the other sources.
            if (LdapRecordScUtil.localDataSourceSelected(session)
                && account.getUserType() != 36) {
                log.debug("Local Account");
                AcmEapGtcHelper.identityAuth(request, authenRequest, attribute,
                    "00000000-0000-0000-0000-000000000000", 0);
                return;
            }
            log.info("Local account exist and auth in other data source");
            checkMultiDataSource(request, authenRequest, attribute, true);
        } else {
            log.info("controller do not have the account");
            // With no account in the session, the directory lookups are told the account is not
            // local.
            checkMultiDataSource(request, authenRequest, attribute, false);
        }
    }

    private static void checkMultiDataSource(RadiusRequest request, AuthRequest authenRequest, EapMessage attribute,
        boolean localAccount) {
        // setScConfig runs on the session before the store loop, which reads the session's
        // ScConfigList in the type 4 branch.
        LdapRecordScUtil.setScConfig(request.getAcmEapSession());
        AcmEapSession session = request.getAcmEapSession();
        AuthenticationRuleEntity authenMatchRule = session.getAuthenticationRule();
        Map<String, AcmIdentityStoreEntity> identityStoreMap = authenMatchRule.getIdentityStoreMap();
        if (identityStoreMap != null && !identityStoreMap.isEmpty()) {
            // Stores are tried in the map's iteration order, and the first success returns at
            // once. The same authenRequest is reused, so account and source fields set for an
            // earlier store stay in place unless a later store overwrites them.
            for (Map.Entry<String, AcmIdentityStoreEntity> entry : identityStoreMap.entrySet()) {
                if (entry.getValue().getIdentityStoreType() == 0) {
                    continue;
                }
                if (entry.getValue().getIdentityStoreType() == 3) {
                    log.info("Token dataSource");
                    if (tokenDataSourceAuthProcess(request, authenRequest, entry.getValue(), attribute)) {
                        return;
                    }
                } else if (entry.getValue().getIdentityStoreType() == 4 && (session.getScConfigList()
                    == null || session.getScConfigList().isEmpty() || session.getScConfigList()
                    .contains(entry.getKey()))) {
                    AuthResult authResult = doSpeedAccSyncAuth(request, authenRequest, attribute, localAccount,
                        entry.getKey());
                    if (authResult.getResult().ordinal() == AuthResult.Result.SUCCESS.ordinal()) {
                        return;
                    }
                } else if (entry.getValue().getIdentityStoreType() == 7) {
                    log.info("EAP-PEAP-GTC, http dataSource");
                    // Marks the request as multi-source when the map holds more than one store.
                    authenRequest.setMultiDataSources(identityStoreMap.size() > 1);
                    if (AcmEapGtcHelper.identityAuth(request, authenRequest, attribute,
                        entry.getValue().getIdentityStoreId(), 7)) {
                        return;
                    }
                }
            }
            // Reached when no store succeeded, including when every store is type 0. The failure
            // response is sent only here.
            AcmEapGtcHelper.identityAuthFailureAdvanceProcess(request, attribute);
        } else {
            AcmEapGtcHelper.identityAuthFailureAdvanceProcess(request, attribute);
        }
    }

    /**
     * Looks up the user in the directory named by ldapServerId, synchronizes a local account from
     * the result and authenticates it. Every early FAILURE return sends nothing and leaves the
     * response to checkMultiDataSource.
     */
    private static AuthResult doSpeedAccSyncAuth(RadiusRequest request, AuthRequest authenRequest, EapMessage attribute,
        boolean localAccount, String ldapServerId) {
        log.info("AD dataSource");
        String accountName = CharsetUtil.bytesToString(authenRequest.getUserName(), UTF_8);
        QueryAdOrLdapInputObj input = new QueryAdOrLdapInputObj(authenRequest.getTenantId(), ldapServerId);
        LdapUserEntity user = RadiusLdapSearch
            .searchLdapUserFromLdap(request, request.getAcmEapSession(), input, accountName, localAccount);
        LdapConfigLocalCacheEntity ldapServer = LdapUtil.generateLdapConfigLocalCache(input);
        if (null == user || null == ldapServer) {
            return AuthResult.FAILURE;
        }
        // A user without a parent is accepted only when ifNoSyncType holds for the server config.
        if (user.getParent() == null && !LdapUtil.ifNoSyncType(ldapServer)) {
            return AuthResult.FAILURE;
        }
        BigAccountEntity bigAccount = LdapRecordHelper.synchronizeAccountProcess(accountName, user, ldapServer);
        if (null == bigAccount) {
            return AuthResult.FAILURE;
        }
        bigAccount.setTenantId(request.getAcmEapSession().getTenantId());
        authenRequest.setAccount(bigAccount);
        authenRequest.setAuthSourceId(ldapServerId);
        authenRequest.setIdentitySourceType(4);
        // The synchronized account is placed on the session before radiusRecord and
        // checkUserLoginType, both of which are given the session.
        request.getAcmEapSession().setAccount(bigAccount);
        LdapRecordHelper.radiusRecord(request.getAcmEapSession(), input);
        if (!AcmHelper.checkUserLoginType(request.getAcmEapSession())) {
            return AuthResult.FAILURE;
        }
        if (RadiusLdapSearch.isAccountExpired(user)) {
            log.info("the account is expired");
            // An expired account records error code 106 on the session and fails this store.
            request.getAcmEapSession().setRadiusAuthErrorCode(106);
            return AuthResult.FAILURE;
        }
        return adAuthProcess(request, authenRequest, attribute);
    }

    /**
     * Returns true only when token authentication succeeds and dealWithAccessLimitProcess passes;
     * in that case the success response has already been sent. The session's data source name and
     * id are set whatever the result.
     */
    private static boolean tokenDataSourceAuthProcess(RadiusRequest request, AuthRequest authenRequest,
        AcmIdentityStoreEntity store, EapMessage attribute) {
        AcmEapSession session = request.getAcmEapSession();
        session.appendAuthProcessStep(599);
        authenRequest.setIdentitySourceType(store.getIdentityStoreType());
        authenRequest.setAuthSourceId(store.getIdentityStoreId());
        AuthResult authResult = RadiusAuthHelper.auth(authenRequest);
        session.setDataSource(store.getIdentityStoreName());
        session.setDataSourceId(store.getIdentityStoreId());
        if (authResult.getResult().ordinal() == AuthResult.Result.SUCCESS.ordinal()) {
            RadiusTokenHelper.setTokenUserTypeAndOrg(request, store);
            if (AcmEapGtcHelper.dealWithAccessLimitProcess(request, attribute)) {
                AcmEapGtcHelper.identityAuthSuccessProcess(request, attribute);
                return true;
            }
        } else if (AuthResult.containsProcessCode(authResult.getResult().ordinal())) {
            AcmEapGtcHelper.radiusAuthErrorCode(authResult, request);
        }
        return false;
    }

    /**
     * Sends the success response itself. A failure sends nothing, so the caller can try the other
     * stores and send the failure once when none succeeds.
     */
    private static AuthResult adAuthProcess(RadiusRequest request, AuthRequest authenRequest, EapMessage attribute) {
        log.info("user exist in ldap server");
        AcmEapSession session = request.getAcmEapSession();
        session.appendAuthProcessStep(592);
        AuthResult authResult = RadiusAuthHelper.auth(authenRequest);
        if (authResult.getResult().ordinal() == AuthResult.Result.SUCCESS.ordinal()) {
            // User info is refreshed from the session before the success response is sent.
            SelfUpdateUserInfoUtil.updateUserInfo(session);
            AcmEapGtcHelper.identityAuthSuccessProcess(request, attribute);
            return authResult;
        }
        return authResult;
    }

}
