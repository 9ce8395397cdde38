/*
 * Decides the outcome of an EAP-TLS client certificate login and resolves the account the
 * certificate maps to. verifyPeerCertificate runs the steps in order: chain check against the
 * tenant's root certificates, then OCSP, then filter setup from the certificate, then account-name
 * extraction and checks, then delegation to EapTlsAccountManagerUtil.verifyAccount. That utility
 * calls back into getAccountValidity once per candidate name. getAccountValidity looks the user up
 * in the local, synchronized AD/LDAP or multi-source identity stores, then runs rule, binding and
 * self-study checks. Every step reports through an integer result code and through fields it
 * writes on the shared AcmEapSession, which later steps read.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.authentication.authutil.datasource.LdapRecordScUtil;
import com.huawei.campus.radius.pki.OcspCfgUtil;
import com.huawei.campus.radius.pki.OcspHelper;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.OcspEntity;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RootCertificate;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.domain.AcmIdentityStoreEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.authutil.LdapRecordHelper;
import com.huawei.secospace.radius.authutil.RegxMatchUtil;
import com.huawei.secospace.radius.authutil.SelfStudyUtil;
import com.huawei.secospace.radius.authutil.SelfUpdateUserInfoUtil;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.auth.RadiusLdapSearch;
import com.huawei.secospace.radius.speclog.RadiusLog;

import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 证书认证账号管理
 *
 */
final class EapTlsAccountManager {
    private static final Logger LOG = LoggerFactory.getLogger(EapTlsAccountManager.class);

    /**
     * Result code that the chain check and the OCSP check return on success; any other value is
     * passed straight back to the caller.
     */
    private static final int CERT_VERIFY = 0;

    private static final int CERT_NOT_VERIFY = 1;

    /**
     * Charset name passed to CharsetUtil.bytesToString when the session's byte-array account name
     * is read as text.
     */
    private static final String UTF_8 = "UTF-8";

    private EapTlsAccountManager() {
    }

    /**
     * 证书验证
     *
     * @param session          AcmEapSession
     * @param x509Certificates x509Certificates 客户端证书
     * @param request          request
     * @param rootCertificateList rootCertificateList
     * @return 结果码
     */
    static int verifyPeerCertificate(AcmEapSession session, X509Certificate[] x509Certificates, RadiusRequest request,
                                     List<RootCertificate> rootCertificateList) {

        // Records auth-process step 575 on the session before any check, so the trace shows
        // certificate verification was reached even if it fails.
        session.appendAuthProcessStep(575);
        // The returned root certificate carries both the chain error code and the matched root's
        // data. When either reports a problem, the chain result code is returned as is, and no
        // OCSP or account check runs.
        RootCertificate rootCert = EapTlsCertVerifyManager.checkClientCertChain(x509Certificates,
                rootCertificateList, request.getTenantId());
        // 证书校验的结果码
        int validateResult = rootCert.getCertError();
        // 证书验证失败或者没有查询到对应的根证书
        if (CERT_VERIFY != validateResult || null == rootCert.getCertData()) {
            RadiusLog.radiusErrorLog("E0102", "");
            // 证书验证失败
            return validateResult;
        }

        // 取第一个证书链为客户端证书
        X509Certificate clientCert = x509Certificates[0];
        // 验证客户端证书是否被服务器允许使用。
        String tenantId = session.getTenantId();
        // OCSP settings come from the tenant's local cache. The same entity also decides, through
        // its escape flag, what happens when the OCSP call throws.
        OcspEntity ocspEntity = OcspCfgUtil.getOcspFromLocalCache(tenantId).getOcspEntity();
        try {
            validateResult = OcspHelper.getInstance().ocspVerify(ocspEntity, clientCert, rootCert);
            if (CERT_VERIFY != validateResult) {
                RadiusLog.radiusErrorLog("E0102", "OCSP FAILED");
                return validateResult;
            }
        } catch (BaseException e) {
            LOG.error("Failed to verify ocsp.", e);
            // If the OCSP call throws, the escape setting decides the outcome: when enabled, the
            // remaining checks still run; otherwise 162 is returned.
            if (!ocspEntity.isEnableEscape()) {
                return 162;
            }
        }

        // Filter data from the certificate is set on the session before account names are read, so
        // the later account lookups see it.
        EapTlsMappingManager.setFilterByCert(session, rootCert.getId(), request, clientCert);
        List<String> accountNameList = EapTlsCertVerifyManager.getAccountNameByCert(rootCert, clientCert);
        // 从证书获取账号名为空或包含非法字符
        if (verifyAccountNameSimplify(session, accountNameList)) {
            return 133;
        }
        // 证书客户端认证时，统一证书名带域与不带域两种
        // 证书认证方式，账号名统一为带域方式
        if (session.isAdComputerNameAuth()) {
            // Only runs for AD computer-name authentication, where the client identity may carry a
            // "host/" prefix that the certificate names lack.
            unifyAccountName(session, accountNameList);
        }

        // Account lookup and validity checks for the extracted names are delegated. The delegate
        // calls getAccountValidity below for each candidate.
        return EapTlsAccountManagerUtil.verifyAccount(accountNameList, session, rootCert, request);
    }

    /**
     * 统一证书认证账号名称，带域与不带域两种方式
     *
     * @param session 会话
     * @param certNameList 证书对应账号列表
     */
    private static void unifyAccountName(AcmEapSession session, List<String> certNameList) {
        String accountName = CharsetUtil.bytesToString(session.getAccountName(), UTF_8);
        for (String certName : certNameList) {
            if (StringUtils.isNotBlank(certName) && ("host/" + certName).equals(accountName)) {
                session.setAccountName(certName.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
    }

    /**
     * 验证identify是否成功
     *
     * @param session AcmEapSession
     * @return true false
     */
    static boolean sessionIdentifyResult(AcmEapSession session) {
        // Returns true when identification failed. Error code 0 (unset) or -2 is replaced with -1
        // so that a failed identification never carries a success-looking code; any other code is
        // kept.
        if (!session.isIdentResult()) {
            int innerErrorCode = session.getRadiusAuthErrorCode();
            if (0 == innerErrorCode || -2 == innerErrorCode) {
                session.setRadiusAuthErrorCode(-1);
                LOG.error("AUTHRULEVERIFY PWD ERROR");
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true to reject. It rejects when the list is empty, when all names joined together
     * are empty, or when the joined string fails NAME_REG_ENUM. It accepts only a non-empty joined
     * string that matches: names ["a","b"] are checked as "ab".
     */
    private static boolean verifyAccountNameSimplify(AcmEapSession session, List<String> accountNameList) {
        if (CollectionUtils.isEmpty(accountNameList)) {
            sessionProcess(session);
            return true;
        }

        // 校验账号名称是否合法
        StringBuilder sb = new StringBuilder();
        for (String name : accountNameList) {
            sb.append(name);
        }

        if (!StringUtils.isEmpty(sb.toString())
                && !RegxMatchUtil.isRegMatch(sb.toString(), RegxMatchUtil.EnumReg.NAME_REG_ENUM)) {
            return false;
        }

        sessionProcess(session);

        return true;
    }

    /**
     * Clears the account name and account on the session and flags the inner account info as
     * changed, so later steps do not act on a name from the rejected certificate.
     */
    private static void sessionProcess(AcmEapSession session) {
        LOG.error("CERT ACCOUNT IS NULL OR CONTAINS ILLEGL CHARACTER");
        session.setAccountName(null);
        session.setAccount(null);
        session.setInnerAccountInfoChange(true);
    }

    /**
     * 获取账号信息
     *
     * @param session AcmEapSession
     * @param accountEntity AccountEntity
     * @param request RadiusRequest
     * @return 结果码
     */
    public static int getAccountValidity(AcmEapSession session, AccountEntity accountEntity, RadiusRequest request) {
        // Auth info and the synchronization server config are set on the session first, because
        // the data-source selection and rule checks below read them.
        session.setAuthInfo(AcmAuthInfoBuilder.buildAuthenticationInfo(session));
        // 设置同步用户的服务器
        LdapRecordScUtil.setScConfig(session);
        // 认证用户
        if (getAccountVerifyResult(session, accountEntity) != 0) {
            // A failed lookup clears the session account and reports 133 (user not found). The
            // other failures return whatever error code the failing check left on the session.
            session.setAccountVerifyResult(false);
            session.setAccount(null);
            LOG.info("can not find user from datasource");
            return 133;
        }

        // 匹配认证规则
        if (!AcmHelper.checkUserLoginType(session)) {
            LOG.error("check login type fail");
            return session.getRadiusAuthErrorCode();
        }

        // 绑定校验
        if (!EapTlsAccountManagerUtil.eapTlsAccountVerify(session, request)) {
            LOG.error("eap tls account verify error. {}", session.getRadiusAuthErrorCode());
            return session.getRadiusAuthErrorCode();
        }
        // Self-study verification and user info update only run when a data source actually
        // produced an account; the binding checks above run regardless.
        if (null != session.getAccount()) {
            if (!SelfStudyUtil.verify(session.getAuthenticationRule(), session.getAuthInfo(), session)) {
                LOG.info("self study check fail");
                return session.getRadiusAuthErrorCode();
            }
            SelfUpdateUserInfoUtil.updateUserInfo(session);
        }
        return 0;
    }

    /**
     * Chooses the data source. A synchronized AD/LDAP account goes through syncAccountAuth, and a
     * local account when the local source is selected returns 0. Otherwise the external identity
     * stores are searched, with localAccount true when the controller knows the account and false
     * when it does not. Only 0 means found.
     */
    private static int getAccountVerifyResult(AcmEapSession session, AccountEntity accountEntity) {
        int accountVerifyResult;
        BigAccountEntity account = new BigAccountEntity();
        // Accounts that are not BigAccountEntity are replaced by an empty BigAccountEntity, so the
        // filter and user-type checks below always have an instance to work on.
        if (accountEntity instanceof BigAccountEntity) {
            account = (BigAccountEntity) accountEntity;
        }
        if (null != accountEntity) {
            session.getFilter().setAccount(account);
            if (LdapRecordHelper.isAdOrLdapUser(account.getUserType())
                    && LdapRecordScUtil.synDataSourceSelect(account, session)) {
                // AD or ldap dataSource
                LOG.info("Synchronized Ad Account");
                commonDataSourceProcess(session, account);
                accountVerifyResult = syncAccountAuth(session, account);
            } else if (LdapRecordScUtil.localDataSourceSelected(session)) {
                // Local dataSource
                LOG.info("Local Account");
                commonDataSourceProcess(session, account);
                // Marks the session's data source as local for logging and later steps.
                session.setDataSourceId("00000000-0000-0000-0000-000000000000");
                session.setDataSource("Local");
                accountVerifyResult = 0;
            } else {
                LOG.info("Local account exist and auth in other data source");
                accountVerifyResult = checkMultiDataSource(session, true);
            }
        } else {
            LOG.info("controller do not have the account");
            accountVerifyResult = checkMultiDataSource(session, false);
        }
        return accountVerifyResult;
    }

    /**
     * Copies the found account's name, org and entity onto the session, then refreshes user info
     * from it.
     */
    private static void commonDataSourceProcess(AcmEapSession session, BigAccountEntity account) {
        session.setAccount(account);
        session.setAccountName(account.getAccountName().getBytes(StandardCharsets.UTF_8));
        session.setOrgId(account.getOrgId());
        SelfUpdateUserInfoUtil.updateUserInfo(session);
    }

    /**
     * Tries each identity store of type 4 in the rule's map, skipping stores absent from a
     * non-empty synchronization config list. It returns 0 at the first store whose search
     * succeeds, and 1 when the map is null or empty or no store succeeds.
     */
    private static int checkMultiDataSource(AcmEapSession session, boolean localAccount) {
        AuthenticationRuleEntity authenMatchRule = session.getAuthenticationRule();
        Map<String, AcmIdentityStoreEntity> identityStoreMap = authenMatchRule.getIdentityStoreMap();
        if (identityStoreMap == null || identityStoreMap.isEmpty()) {
            // multi dataSource is null
            LOG.error("identityStoreMap is empty.");
            return 1;
        }
        for (Map.Entry<String, AcmIdentityStoreEntity> entry : identityStoreMap.entrySet()) {
            if (entry.getValue().getIdentityStoreType() == 4) {
                List<String> scConfigList = session.getScConfigList();
                // 加速模式，要选择的dataSource的判断
                if (scConfigList != null && !scConfigList.isEmpty() && !scConfigList.contains(entry.getKey())) {
                    continue;
                }
                if (doSpeedAccSyncAuth(session, localAccount, entry.getKey()) == 0) {
                    return 0;
                }
            }
        }
        return 1;
    }

    /**
     * Looks the user up in one directory server and turns the hit into a synchronized account on
     * the session. It returns 1 when the user or the server config is missing, when the user has
     * no parent and the server is a sync type, or when synchronization yields nothing.
     */
    private static int doSpeedAccSyncAuth(AcmEapSession session, boolean localAccount, String ldapServerId) {
        LOG.info("AD dataSource");
        String accountName = CharsetUtil.bytesToString(session.getAccountName(), UTF_8);
        QueryAdOrLdapInputObj input = new QueryAdOrLdapInputObj(session.getTenantId(), ldapServerId);
        LdapUserEntity user = RadiusLdapSearch.searchLdapUserFromLdap(null, session, input, accountName, localAccount);
        LdapConfigLocalCacheEntity ldapServer = LdapUtil.generateLdapConfigLocalCache(input);
        if (user == null || ldapServer == null) {
            // search user from ad is null
            return 1;
        }
        if (user.getParent() == null && !LdapUtil.ifNoSyncType(ldapServer)) {
            // ou不在同步的列表
            return 1;
        }
        BigAccountEntity bigAccount = LdapRecordHelper.synchronizeAccountProcess(accountName, user, ldapServer);
        if (bigAccount == null) {
            return 1;
        }
        bigAccount.setTenantId(session.getTenantId());
        // The account is stored and the record written before the expiry check, so an expired user
        // still leaves its account on the session alongside error 106.
        session.setAccount(bigAccount);
        LdapRecordHelper.radiusRecord(session, input);
        if (RadiusLdapSearch.isAccountExpired(user)) {
            // account is expired
            LOG.info("the account is expired");
            session.setRadiusAuthErrorCode(106);
            return 1;
        }
        return 0;
    }

    /**
     * Maps user type 10 to identity source type 4 ("Active Directory") and type 13 to type 1
     * (LDAP). Any other type gets source type 0 and leaves the data source name unchanged. It
     * always returns 0, so a synchronized account counts as found.
     */
    private static int syncAccountAuth(AcmEapSession session, BigAccountEntity account) {
        int identitySourceType = 0;
        int type = account.getUserType();
        if (type == 10) {
            identitySourceType = 4;
            session.setDataSource("Active Directory");
        } else if (type == 13) {
            identitySourceType = 1;
            session.setDataSource("Lightweight Directory Access Protocol");
        }
        String identitySourceId = account.getLdapServerID();
        session.setDataSourceId(identitySourceId);
        session.setDataSourceType(identitySourceType);
        session.setUserType(type);
        RadiusUserStatus status = RadiusServer.getRadiusUserStatus(session.getState());
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = status.getRadiusLog();
        // 修改用户类型为当前同步用户的类型
        radiusLoginOrLogoutLog.setUserType(String.valueOf(type));
        return 0;
    }
}
