/*
 * Authenticates a RADIUS request against an LDAP or Active Directory server, using cached
 * connection parameters and a connection pool found by tenant and source id. When no pool exists,
 * a configuration flag decides whether the request passes anyway. Otherwise the password is taken
 * out of the request and may be transformed for common LDAP servers. The account name loses a
 * matching domain suffix before the bind. LDAPAuthException codes are first normalised by
 * getErrorCode and then mapped to an AuthResult by changeErrorCode. A separate static lookup finds
 * an LDAP user by server and account name, and either triggers a user-group sync or assigns
 * matched roles.
 */
package com.huawei.secospace.radius.server.auth;

import com.huawei.campus.ldap.constants.LDAPAuthException;
import com.huawei.campus.ldap.entity.AdvancedParaObj;
import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.ldap.entity.ConnectParaEntity;
import com.huawei.campus.ldap.entity.LdapAdvancedParaObj;
import com.huawei.campus.ldap.entity.LdapAuthServerParaObj;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.util.CommonLdapCryptoUtil;
import com.huawei.campus.ldap.util.LdapAdvUtil;
import com.huawei.campus.ldap.util.LdapAuthUtil;
import com.huawei.campus.ldap.util.LdapResult;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campus.radius.accounting.util.AdAccountHelper;
import com.huawei.campus.radiusserver.spi.accountservice.util.ThirdAuthInternalUtil;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.AuthRequest;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.authutil.RoleHelperUtil;

import java.util.Locale;

import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius LDAP/AD 认证类
 *
 */
public class RadiusLdapAuth implements AuthService {
    private static final Logger LOG = LoggerFactory.getLogger(RadiusLdapAuth.class);
    /**
     * The minimum length of the info array for its third element, the sync-other-server flag, to
     * be read.
     */
    private static final int LEN_NUM3 = 3;

    private static final int ALLORGFLAG_NUM2 = 2;

    @Override
    public AuthResult auth(AuthRequest request) {
        QueryAdOrLdapInputObj queryAdOrLdapInputObj = new QueryAdOrLdapInputObj(request.getTenantId(),
                request.getAuthSourceId());
        // connectParaEntity and its basic parameters are used without null checks, so the cache
        // must hold an entry for this tenant and source.
        ConnectParaEntity connectParaEntity = LdapUtil.getConnectParaEntityFromCache(queryAdOrLdapInputObj);
        BasicParaObj basicParaObj = connectParaEntity.getBasicParaObj();
        LdapConnectionPool pool = getLdapConnectionPool(request);
        BigAccountEntity account = request.getAccount();

        // A missing pool with a known account takes the escape path. A flag value of 1 passes the
        // user and any other value gives DISCONNECT. This check runs before the account fields are
        // validated. A missing pool with no account falls through to FAILURE below.
        if (pool == null && account != null) {
            LOG.info("escape process");
            return basicParaObj.getAuthPassOnLdapMalfunction() == 1
                    ? AuthResult.SUCCESS : AuthResult.DISCONNECT;
        }
        if (account == null || account.getBaseDN() == null || account.getAccountName() == null) {
            return AuthResult.FAILURE;
        }

        byte[] password = request.getPassword();
        // The password is copied locally and cleared from the request. Anything that later reads
        // the password from the request sees null.
        request.setPassword(null);
        String type = "Active Directory ";
        // A type of 0 means common LDAP and is the only type whose password may be transformed.
        // Every other type keeps the Active Directory label used in the process step.
        if (basicParaObj.getType() == 0) {
            // Common ldap
            password = generateEncryptPassword(connectParaEntity, password);
            type = "Common LDAP Server ";
        }
        LdapResult ldapResult = new LdapResult();

        String accountName = getAccountName(account);

        try {
            // LDAP/AD 认证
            LdapAuthUtil.authenticate(pool, accountName, password, ldapResult);
        } catch (LDAPAuthException e) {
            // For codes 1171 and 1175 the bind is retried with the account's base DN in place of
            // the account name. A successful retry returns SUCCESS without appending a process
            // step. A failed retry logs the first exception and continues with the first
            // exception's code.
            if (e.getErrorCode() == 1171
                    || e.getErrorCode() == 1175) {
                try {
                    LdapAuthUtil.authenticate(pool, account.getBaseDN(), password, null);
                    return AuthResult.SUCCESS;
                } catch (LDAPAuthException e1) {
                    LOG.error("exception {}", e);
                }
            }

            // For example, code 1174 survives getErrorCode but has no case in changeErrorCode, so
            // it becomes SYSTEMEXCEPTION_LDAP. An unlisted code such as 1200 becomes 1101, which
            // maps to USERNAMEORPASSWORDERROR.
            int errorCode = getErrorCode(e);
            LOG.error("LDAP auth failure.ErrorCode={}", errorCode);
            // Records step "711&" followed by the server type label and the IP held in ldapResult.
            // Failures and successes write the same step format.
            request.getRequest().appendAuthProcessStep("711"
                    + "&" + type + ldapResult.getIp());
            return changeErrorCode(errorCode);
        }

        request.getRequest().appendAuthProcessStep("711"
                + "&" + type + ldapResult.getIp());
        return AuthResult.SUCCESS;
    }

    private String getAccountName(BigAccountEntity account) {
        String accountName = account.getAccountName();
        QueryAdOrLdapInputObj input = new QueryAdOrLdapInputObj(account.getTenantId(), account.getLdapServerID());
        LdapConfigLocalCacheEntity ldapServer = LdapUtil.generateLdapConfigLocalCache(input);
        if (LdapAdvUtil.isEnableDomainForLdap(ldapServer)) {
            String domainName = "@"
                    + ldapServer.getConnectParaEntity().getAdvancedParaObj().getLdapAdvancedParaObj().getDomain();
            int index = accountName.toLowerCase(Locale.ENGLISH).lastIndexOf(domainName.toLowerCase(Locale.ENGLISH));
            if (index > 0 && index == accountName.length() - domainName.length()) {
                accountName = accountName.substring(0, index);
            }
        }
        return accountName;
    }

    /**
     * When a comp server exists for the tenant and source, the pool key is
     * "tenant&serviceId&serverIp". Otherwise it is "tenant&sourceId". A null result from either
     * lookup leads auth into its escape path.
     */
    private LdapConnectionPool getLdapConnectionPool(AuthRequest request) {
        QueryAdOrLdapInputObj input = new QueryAdOrLdapInputObj(request.getTenantId(), request.getAuthSourceId());
        LdapAuthServerParaObj ldapAuthServer = LdapUtil.compServerExist(input);
        LdapConnectionPool pool = null;
        if (ldapAuthServer == null) {
            String key = request.getTenantId() + "&" + request.getAuthSourceId();
            pool = LdapUtil.getLdapConnectionPool(key);
        } else {
            String key = input.getTenantId() + "&" + input.getLdapServiceId()
                    + "&" + ldapAuthServer.getCompServerIp();
            pool = LdapUtil.getLdapConnectionPool(key);
        }
        return pool;
    }

    /**
     * Common LDAP 密码按加密配置处理
     *
     * @param connectParaEntity LDAP 连接参数
     * @param password 原始密码
     * @return 用于认证的密码
     */
    private byte[] generateEncryptPassword(ConnectParaEntity connectParaEntity, byte[] password) {
        AdvancedParaObj advancedParaObj = connectParaEntity.getAdvancedParaObj();
        LdapAdvancedParaObj ldapAdvanced = null;
        if (advancedParaObj != null) {
            ldapAdvanced = advancedParaObj.getLdapAdvancedParaObj();
        }
        // The password is transformed only when advanced LDAP parameters exist and encryption is
        // enabled. In every other case the original bytes are returned unchanged.
        if (ldapAdvanced != null && ldapAdvanced.getEncryptionEnable()) {
            return CommonLdapCryptoUtil.getThePasswordForCommonLdap(ldapAdvanced.getEncryptionModeType(), password,
                    ldapAdvanced.getPasswordKey(), ldapAdvanced.getEncodeType());
        } else {
            return password;
        }
    }

    /**
     * Codes 1101 and 1171 share USERNAMEORPASSWORDERROR, while 1175 gives the separate
     * PASSWORD_WRONG. Any code without a case, such as 1174, gives SYSTEMEXCEPTION_LDAP.
     */
    private static AuthResult changeErrorCode(int errorCode) {
        switch (errorCode) {
            case 1101:
            case 1171:
                return AuthResult.USERNAMEORPASSWORDERROR;
            case 1165:
                return AuthResult.PASSWORD_EXPIRED;
            case 1166:
                return AuthResult.ACCOUNT_DISABLED;
            case 1167:
                return AuthResult.ACCOUNT_EXPIRED;
            case 1168:
                return AuthResult.ACCOUNT_EXPIRED_OR_DIABLED;
            case 1169:
                return AuthResult.PASSWORD_MUST_RESET;
            case 1170:
                return AuthResult.ACCOUNT_LOGIN_DISABLED_AT_THIS_TIME;
            case 1172:
                return AuthResult.DISCONNECT;
            case 1175:
                return AuthResult.PASSWORD_WRONG;
            case 1176:
                return AuthResult.INVALID_WORKSTATION;
            default:
                return AuthResult.SYSTEMEXCEPTION_LDAP;
        }
    }

    /**
     * Passes through codes 1165 to 1172 and 1174 to 1176 unchanged, with 1173 absent. Every other
     * code collapses to 1101.
     */
    private static int getErrorCode(LDAPAuthException e) {
        switch (e.getErrorCode()) {
            case 1165:
                return 1165;
            case 1166:
                return 1166;
            case 1167:
                return 1167;
            case 1168:
                return 1168;
            case 1169:
                return 1169;
            case 1170:
                return 1170;
            case 1171:
                return 1171;
            case 1172:
                return 1172;
            case 1174:
                return 1174;
            case 1175:
                return 1175;
            case 1176:
                return 1176;
            default:
                return 1101;
        }
    }

    /**
     * Expects info as [user, syncFlag, optional syncOtherServerFlag]. If the third flag is true
     * the sync flag is not read. When a sync is requested, the user-group sync runs and null is
     * returned. Otherwise the user, if present, receives its matched role ids. A null or empty
     * info array returns null without any sync.
     */
    private static LdapUserEntity getLdapUserFromObject(Object[] info, String tenantId, String ldapServerId) {
        LdapUserEntity ldapUser = null;

        boolean isSyn = false;

        if (info != null && info.length > 0) {
            ldapUser = (LdapUserEntity) info[0];
            if (ldapUser == null) {
                LOG.debug("ldapUser is null");
                return null;
            }
            boolean isSynOtherServer = false;
            if (info.length >= LEN_NUM3) {
                // The flags are unboxed from Object, so they must be non-null Booleans or the cast
                // throws.
                isSynOtherServer = (boolean) info[2];
            }
            if (!isSynOtherServer) {
                isSyn = (boolean) info[1];
            }
        }


        if (isSyn) {
            ThirdAuthInternalUtil.syncUserGroup(tenantId, ldapServerId);
            return null;
        }

        if (ldapUser != null) {
            ldapUser.setRoleIDList(RoleHelperUtil.matchRoleRule(ldapUser, tenantId, ldapServerId));
        }
        return ldapUser;

    }

    /**
     * 根据ldapserver 和accountName搜索对应的user信息
     *
     * @param tenantId     tenantId
     * @param ldapServerId ldapServerId
     * @param accountName  accountName
     * @return LdapUserEntity
     */
    public static LdapUserEntity getLdapUserByServerAndAccount(String tenantId, String ldapServerId,
                                                               String accountName) {
        QueryAdOrLdapInputObj input = new QueryAdOrLdapInputObj(tenantId, ldapServerId);
        LdapConfigLocalCacheEntity ldapServer = LdapUtil.generateLdapConfigLocalCache(input);
        Object[] info;
        // Sync type 3 searches directly by filter and wraps the result as {user, false}, so this
        // path never triggers a sync. Other sync types use the sync-range lookup, whose array may
        // request a sync and so make the method return null.
        if (ldapServer.getSyncTypeParaObj().getSynSettingsParaObj().getSynType() == 3) {
            LdapUserEntity searchLdapUser = AdAccountHelper.getLdapUserByFilter(ldapServer, accountName);
            info = new Object[] {searchLdapUser, false};
        } else {
            info = AdAccountHelper.getLdapUserBySynchronizationRange(tenantId, ldapServerId, accountName);
        }
        return getLdapUserFromObject(info, tenantId, ldapServerId);
    }


}
