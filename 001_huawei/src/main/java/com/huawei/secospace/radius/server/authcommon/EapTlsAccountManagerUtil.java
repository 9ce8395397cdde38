/*
 * Maps the names taken from a client certificate onto an account and checks that account.
 * verifyAccount either trusts the certificate directly, when the root does not require an account
 * check, or tries each name through EapTlsAccountManager.getAccountValidity until one succeeds. In
 * both cases it writes the chosen name into the session and filter. eapTlsAccountVerify is the
 * binding check used by getAccountValidity: AD-disabled, blacklist, expiry, guest and
 * disabled-status checks, each mapped to its own error code. The AD-disabled check uses a tenant
 * parameter and the directory's stop-code bits.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.ldap.cache.LdapUserCache;
import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.util.LdapLocalCacheUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAccountHelper;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RootCertificate;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.authutil.AcmHelper;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.util.RadiusAccountUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * eapTls 账号管理
 */
public final class EapTlsAccountManagerUtil {
    private static final Logger log = LoggerFactory.getLogger(EapTlsAccountManagerUtil.class);

    private static final int CERT_VERIFY = 0;
    private static final String ADS_UF_ACCOUNTDISABLE = "2"; // AD域中UF_ACCOUNTDISABLE标志位为"禁用"标志
    /**
     * Tenant parameter key read by isEnableAdAccountStatusVerify; the AD disabled-bit check runs
     * only when it is "true".
     */
    private static final String PARAMETER_KEY_AD_ACCOUNT_STATUS_VERIFY_ENABLE =
            "parameter.configuration.adAccountStatusVerifyEnable";

    private EapTlsAccountManagerUtil() {
    }

    /**
     * 从证书获取账号名，根据账号名查找账号
     *
     * @param accountNameList accountNameList
     * @param session         AcmEapSession
     * @param rootCert        RootCertificate
     * @param request         request
     * @return 成功或失败
     */
    public static int verifyAccount(List<String> accountNameList, AcmEapSession session, RootCertificate rootCert,
                                    RadiusRequest request) {
        // Empty names are dropped before the first remaining name is taken as the default used for
        // the trace and the fallback result.
        List<String> filteredAccountNameList = accountNameList.stream().filter(string -> !string.isEmpty())
                .collect(Collectors.toList());
        String firstName = filteredAccountNameList.get(0);
        // Without an account check, the first name is written to the session first, because
        // getCertValidity copies the session's account name into the filter.
        if (!rootCert.hasCheckAccount()) {
            findAccountProcess(session, firstName);
            return getCertValidity(session, rootCert, firstName);
        }
        Map<String, Integer> accountResultMap = new HashMap<>();
        for (String accountName : filteredAccountNameList) {
            byte[] accountNameBytes = null;
            int location = accountName.indexOf('.');
            // 判断域计算机名分支
            if (session.isAdComputerNameAuth() && location != -1) {
                String accountNameDn = accountName.substring(0, location);
                accountNameBytes = accountNameDn.getBytes(StandardCharsets.UTF_8);
            } else {
                accountNameBytes = accountName.getBytes(StandardCharsets.UTF_8);
            }
            AccountEntity account = RadiusAccountUtil.getAccountByUserName(accountNameBytes, session.getTenantId());
            int resultCode = EapTlsAccountManager.getAccountValidity(session, account, request);
            if (resultCode == 0) {
                findAccountProcess(session, accountName);
                return resultCode;
            }
            // Each failed name's code is kept. When none succeeds, the session name is reset to
            // the first name and that name's code is returned, even though each getAccountValidity
            // call may have changed session state along the way.
            accountResultMap.put(accountName, resultCode);
        }
        findAccountProcess(session, firstName);
        return accountResultMap.get(firstName);
    }

    private static void findAccountProcess(AcmEapSession session, String accountName) {
        // Step 624 is recorded as "624&<name>", and any '&' inside the name becomes '%' so the
        // name adds no extra separator: "a&b" is written as "624&a%b".
        session.appendAuthProcessStep("624&" + accountName.replace("&", "%"));
        findAccount(session, accountName.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Accepts the certificate without an account lookup. The account object is taken from the
     * station's cached auth entry when there is one, which is then marked for update, or else
     * newly created. It is stamped with the name and the root's default org, flagged no-check, and
     * set on the session and filter. It always returns 0.
     */
    private static int getCertValidity(AcmEapSession session, RootCertificate rootCert, String accountName) {
        session.setAccountVerifyResult(true);
        session.setOrgId(rootCert.getDefaultOrg());
        RadiusAuthCache authCache = RadiusServer.getDeviceStatus(session.getStationId());
        AccountEntity account = new AccountEntity();
        if (null != authCache) {
            account = authCache.getAccount();
            authCache.setNeedUpdate(true);
        }
        account.setAccountName(accountName);
        account.setOrgId(rootCert.getDefaultOrg());
        account.setNoCheck(true);
        session.setAccount(account);
        FilterRuleEntity filter = session.getFilter();
        if (null != filter) {
            filter.setAccount(account);
            filter.setOrgId(session.getOrgId());
            filter.setUserName(session.getAccountName());
        }

        session.setDataSourceId("00000000-0000-0000-0000-000000000000");
        session.setDataSource("Local");

        return 0;
    }

    private static void findAccount(AcmEapSession session, byte[] accountNameBytes) {
        // The change flag is raised when the name differs from the one already on the session, and
        // always for agent version 2, even if the name is unchanged.
        if (!Arrays.equals(accountNameBytes, session.getAccountName()) || 2 == session.getAgentVersion()) {
            session.setInnerAccountInfoChange(true);
            log.debug("INNER ACCOUNT INFO CHANGE TRUE");
        }
        session.setAccountName(accountNameBytes);
        FilterRuleEntity filter = session.getFilter();
        if (null != filter) {
            filter.setUserName(accountNameBytes);
        }
    }

    /**
     * eap tls 账号校验
     *
     * @param session RadiusSession
     * @param request request
     * @return true false
     */
    static boolean eapTlsAccountVerify(AcmEapSession session, RadiusRequest request) {
        // Checks run in a fixed order and the first failure sets its code and stops: 148 for
        // AD-disabled, 183 for a blacklisted user, 106 for expired, 109 for a guest account, 107
        // for a disabled account.
        AccountEntity account = session.getAccount();
        if (checkAdAccountStatus(account)) {
            log.error("account {} is disabled in ldapServer.", account.getAccountName());
            session.setRadiusAuthErrorCode(148);
            return false;
        }
        // 黑名单判断
        if (!AcmCommonUtil.validateUserBlackList(account, session.getStationId(), session.getFramedIPAddress())) {
            session.setRadiusAuthErrorCode(183);
            return false;
        }

        if (AccountHelper.checkAccountExpired(account)) {
            log.error("The user has expired! user:{}", CommonStrUtil.anonymousStr(account.getAccountName()));
            session.setRadiusAuthErrorCode(106);
            return false;
        }

        // 需判断帐号是否为访客帐号
        if (AcmAccountHelper.accountVerify(account, request)) {
            log.error("account is guest, not allow to tls auth.");
            session.setRadiusAuthErrorCode(109);
            return false;
        }

        if (AcmHelper.checkAccountStatus(account)) {
            log.error("account is disabled.");
            session.setRadiusAuthErrorCode(107);
            return false;
        }

        return true;
    }

    /**
     * ad domain status verify
     *
     * @param account ad account
     * @return true is disable false is active
     */
    public static boolean checkAdAccountStatus(AccountEntity account) {
        // 非ad 账号直接返回通过
        if (account == null || account.getUserType() != 10) {
            log.info("account is null or not ad account.");
            return false;
        }
        if (!(account instanceof BigAccountEntity)) {
            log.error("account is not bigAccount.");
            return false;
        }
        BigAccountEntity bigAccountEntity = (BigAccountEntity) account;
        if (!isEnableAdAccountStatusVerify(bigAccountEntity.getTenantId())) {
            log.info("not enable ad account status verification.");
            return false;
        }
        LdapConfigLocalCacheEntity ldapServer = LdapLocalCacheUtil.getLdapConfigFromLocalCache(
                bigAccountEntity.getTenantId(), bigAccountEntity.getLdapServerID());
        if (ldapServer == null) {
            log.error("ldapServer is null, ldapServerId = {}", bigAccountEntity.getLdapServerID());
            return false;
        }
        LdapUserEntity ldapUser = LdapUserCache.getLdapUserEntityByLdapDao(
                bigAccountEntity.getTenantId(), bigAccountEntity.getLdapServerID(),
                convertAccountName(bigAccountEntity.getAccountName(), ldapServer));
        if (ldapUser == null) {
            log.error("can not get account {} from ldapServer {}", bigAccountEntity.getAccountName(),
                    bigAccountEntity.getLdapServerID());
            return false;
        }
        if (StringUtils.isEmpty(ldapUser.getStopCode())) {
            log.warn("stopCode is empty.");
            return false;
        }
        // stopCode is parsed as decimal; the account is disabled when the UF_ACCOUNTDISABLE bit (2)
        // is set. For example, 514 ("202") and 515 ("203") count as disabled, while 512 ("200") does not.
        return (Integer.parseInt(ldapUser.getStopCode()) & Integer.parseInt(ADS_UF_ACCOUNTDISABLE)) != 0;
    }

    /**
     * 是否启用ad account status verification
     *
     * @param tenantId tenantId
     * @return true or false
     */
    public static boolean isEnableAdAccountStatusVerify(String tenantId) {
        // Boolean.parseBoolean yields true only for "true" in any letter case. A missing or null
        // parameter value yields false, which disables the check.
        return Boolean.parseBoolean(ParameterConfigApiUtil.getParameterConfigFromCache(
                tenantId, PARAMETER_KEY_AD_ACCOUNT_STATUS_VERIFY_ENABLE));
    }

    private static String convertAccountName(String accountName, LdapConfigLocalCacheEntity ldapServer) {
        if (StringUtils.isEmpty(accountName)) {
            return accountName;
        }
        BasicParaObj basicParaObj = ldapServer.getConnectParaEntity().getBasicParaObj();
        String domainName = "@" + basicParaObj.getDomainName();
        int index = accountName.toLowerCase(Locale.ENGLISH).lastIndexOf(domainName.toLowerCase(Locale.ENGLISH));
        // index > 0 keeps a name that is only "@domain"; the equality makes sure the domain sits
        // at the very end of the name, not in the middle.
        if (index > 0 && index == accountName.length() - domainName.length()) {
            return accountName.substring(0, index);
        }

        if (StringUtils.isNotEmpty(basicParaObj.getShortDomainName())) {
            index = accountName.indexOf('\\');
            if (index > 0 && basicParaObj.getShortDomainName().equalsIgnoreCase(accountName.substring(0, index))) {
                return accountName.substring(index + 1);
            }
        }

        return accountName;
    }

}
