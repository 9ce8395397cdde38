/*
 * Attempts MS-CHAPv2 authentication against directory identity stores for one session, after
 * calling LdapRecordScUtil.setScConfig on it. If the session's account already belongs to a
 * directory and its data source is selected, the account is verified against its own server.
 * Otherwise each type 4 identity store in the rule is searched for the user. A found entry is
 * synchronized into a BigAccountEntity placed in the session, then verified through
 * MschapV2AdAccountUtil.verifyADLdapAccount. The accountNullStatus holder reports when no store
 * succeeded.
 */
package com.huawei.campus.radius.authentication.authcommon.mschapv2;

import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campus.radius.authentication.authcommon.mschapv2.MschapV2AdAccountUtil.ChallengeMschapIdAttr;
import com.huawei.campus.radius.authentication.authutil.datasource.LdapRecordScUtil;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.consts.AuthResult.Result;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.authutil.LdapRecordHelper;
import com.huawei.secospace.radius.authutil.SelfStudyUtil;
import com.huawei.secospace.radius.server.auth.RadiusLdapSearch;
import com.huawei.secospace.radius.server.authcommon.EapMschapv2Message;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.ws.Holder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MschapV2AdDataSourceUtil {
    private static final Logger log = LoggerFactory.getLogger(MschapV2AdDataSourceUtil.class);

    private static final String UTF_8 = "UTF-8";

    private MschapV2AdDataSourceUtil() {

    }

    /**
     * Returns true as soon as one store succeeds. On the account path, its result is returned
     * directly and the holder is left untouched. On the store path, the holder is set to true
     * whenever false is returned.
     */
    public static boolean checkFromADDataSource(AcmEapSession session, EapMessage attribute, EapMschapv2Message msg,
            Holder<Boolean> accountNullStatus, ChallengeMschapIdAttr attrs) {

        LdapRecordScUtil.setScConfig(session);

        AccountEntity account = session.getAccount();
        BigAccountEntity bigAccountEntity = null;
        if (account instanceof BigAccountEntity) {
            bigAccountEntity = (BigAccountEntity) account;
        }

        // bigAccountEntity stays null when the account is not a BigAccountEntity. It is passed on
        // as is.
        if (account != null && LdapRecordHelper.isAdOrLdapUser(account.getUserType())
                && LdapRecordScUtil.synDataSourceSelect(bigAccountEntity, session)) {
            return checkAdAccountDataSelected(session, attribute, msg, attrs, bigAccountEntity);
        }

        AuthenticationRuleEntity rule = session.getAuthenticationRule();
        Map<String, AcmIdentityStoreEntity> identityStoreMap = rule.getIdentityStoreMap();
        // Stores of type 0 and of every type other than 4 are skipped, so only type 4 stores are
        // tried, in the map's iteration order.
        for (Entry<String, AcmIdentityStoreEntity> entry : identityStoreMap.entrySet()) {
            if (entry.getValue().getIdentityStoreType() == 0) {
                continue;
            } else if (entry.getValue().getIdentityStoreType() != 4) {
                continue;
            }

            boolean authResult = adSourceProcess(session, attribute, msg, entry, attrs);
            if (authResult) {
                return true;
            }
        }
        accountNullStatus.value = true;
        return false;
    }

    private static boolean checkAdAccountDataSelected(AcmEapSession session, EapMessage attribute,
            EapMschapv2Message msg, ChallengeMschapIdAttr attrs, BigAccountEntity account) {
        // A login type rejected by checkUserLoginType gives false with no further checks. An
        // expired account also sets error code 106.
        if (AcmHelper.checkUserLoginType(session)) {
            if (AccountHelper.checkAccountExpired(session.getAccount())) {
                log.error("account is expired.");
                session.setRadiusAuthErrorCode(106);
                return false;
            }
            if (!SelfStudyUtil.verify(session.getAuthenticationRule(), session.getAuthInfo(), session)) {
                return false;
            }
            account.setOrgName(RadiusServerHelperBase.getOrgNameById(account.getOrgId()));
            QueryAdOrLdapInputObj queryAdOrLdapInputObj =
                    new QueryAdOrLdapInputObj(session.getTenantId(), account.getLdapServerID());
            LdapConfigLocalCacheEntity ldapServer = LdapUtil.generateLdapConfigLocalCache(queryAdOrLdapInputObj);
            // For a type 0 server, the password found in the directory is put into the account so
            // generatePassword can read it later. Other types rely on the LSA logon and skip this
            // step.
            if (ldapServer.getConnectParaEntity().getBasicParaObj().getType() == 0) {
                if (AcmEapMschapV2AdUtil.checkifsupoortMschapV2(session, attribute, ldapServer,
                        attrs.getMschapv2Id())) {
                    return false;
                }

                LdapUserEntity user = RadiusLdapSearch.searchLdapUserFromLdap(null, session, queryAdOrLdapInputObj,
                        account.getAccountName(), false);
                if (null != user && null != user.getUserPw()) {
                    session.getAccount().setPassword(user.getUserPw().toCharArray());
                }
            }
            LdapRecordHelper.radiusRecord(session, queryAdOrLdapInputObj);
            AuthResult authResult = MschapV2AdAccountUtil.verifyADLdapAccount(session, msg, attribute, ldapServer,
                    new ChallengeMschapIdAttr(attrs.getLocalChallenge(), attrs.getMschapv2Id()));
            // Comparing ordinals means both CONTINUE and FAILURE count as false.
            return authResult.getResult().ordinal() == Result.SUCCESS.ordinal();
        } else {
            return false;
        }
    }

    private static boolean adSourceProcess(AcmEapSession session, EapMessage attribute, EapMschapv2Message msg,
            Entry<String, AcmIdentityStoreEntity> entry, ChallengeMschapIdAttr attrs) {
        List<String> scConfigList = session.getScConfigList();
        // A store is tried when the scConfig list is null, is empty, or names the store's key.
        // Only SUCCESS gives true; FAILURE and CONTINUE both give false, and the caller then moves
        // on to the next store.
        if (scConfigList == null || scConfigList.isEmpty() || scConfigList.contains(entry.getKey())) {
            AuthResult authResult = doSpeedAccSyncAuth(session, msg, attribute, entry.getKey(), attrs);
            if (authResult.getResult().ordinal() != Result.CONTINUE.ordinal()) {
                return authResult.getResult().ordinal() == Result.SUCCESS.ordinal();
            }
        }
        return false;
    }

    /**
     * Returns CONTINUE when the user or server config is not found, or when synchronization yields
     * no account, so the caller can try another store. Policy checks that fail give FAILURE.
     */
    private static AuthResult doSpeedAccSyncAuth(AcmEapSession session, EapMschapv2Message msg,
            EapMessage attribute, String ldapServerId, ChallengeMschapIdAttr attrs) {
        boolean localAccount = session.getAccount() != null;

        // Self-study verification runs only when the session already has an account.
        if (localAccount && !SelfStudyUtil.verify(session.getAuthenticationRule(), session.getAuthInfo(), session)) {
            return AuthResult.FAILURE;
        }

        String accountName = CharsetUtil.bytesToString(session.getAccountName(), UTF_8);

        log.info("AD dataSource");
        QueryAdOrLdapInputObj input = new QueryAdOrLdapInputObj(session.getTenantId(), ldapServerId);
        LdapUserEntity user =
                RadiusLdapSearch.searchLdapUserFromLdap(null, session, input, accountName, localAccount);

        LdapConfigLocalCacheEntity ldapServer = LdapUtil.generateLdapConfigLocalCache(input);
        if (null != user && null != ldapServer) {
            // A user with no parent is rejected unless the server is of the no-sync kind.
            if (user.getParent() == null && !LdapUtil.ifNoSyncType(ldapServer)) {
                return AuthResult.FAILURE;
            }

            BigAccountEntity bigAccount =
                    LdapRecordHelper.synchronizeAccountProcess(accountName, user, ldapServer);
            if (null == bigAccount) {
                return AuthResult.CONTINUE;
            }

            // From here on, the synchronized account replaces the session's account. It stays in
            // place even when a later check returns FAILURE.
            bigAccount.setTenantId(session.getTenantId());
            session.setAccount(bigAccount);

            LdapRecordHelper.radiusRecord(session, input);
            if (!AcmHelper.checkUserLoginType(session)) {
                return AuthResult.FAILURE;
            }
            boolean isAccountExpired = RadiusLdapSearch.isAccountExpired(user);
            if (isAccountExpired) {
                log.info("the account is expired");
                session.setRadiusAuthErrorCode(106);
                return AuthResult.FAILURE;
            }

            return MschapV2AdAccountUtil.verifyADLdapAccount(session, msg, attribute, ldapServer, attrs);
        }
        return AuthResult.CONTINUE;
    }

}
