/*
 * Resolves a domain-qualified user name to a tenant's AD/LDAP account. The name is split into an
 * account part and a domain part, in the form "name@domain" or "DOMAIN\name". The account is
 * looked up by name; it must be of AD/LDAP type 10 or 13 and tied to the given LDAP server, and
 * its cached data source parameters must be of type 0 or 1. The domain part must then equal,
 * ignoring case, the short domain for the backslash form or the full domain for the '@' form. Any
 * failed step yields null.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.util.RadiusAccountUtil;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户DN工具类
 *
 */
public final class AccountWithDNUtil {
    private static final Logger log = LoggerFactory.getLogger(AccountWithDNUtil.class);

    private AccountWithDNUtil() {
    }

    /**
     * 根据userName获取账号信息
     *
     * @param userName 用户名
     * @param tenantId 租户
     * @param ldapServerId ldap的ID
     * @return user或null
     */
    public static BigAccountEntity getAccount(String userName, String tenantId, String ldapServerId) {
        AccountWithDN accountWithDN = getAccountWithDN(userName);
        // A name with neither '@' nor '\' gives no parts, so the lookup ends with null.
        if (null == accountWithDN) {
            return null;
        }
        return getAccount(accountWithDN, tenantId, ldapServerId);
    }

    private static BigAccountEntity getAccount(AccountWithDN accountWithDN, String tenantId, String ldapServerId) {
        // 按账号名查询账号
        BigAccountEntity accountEntity =
            (BigAccountEntity) RadiusAccountUtil.getAccountByUserName(
            accountWithDN.getAccountName().getBytes(StandardCharsets.UTF_8), tenantId);
        // 仅AD/LDAP类型的账号继续校验
        if (accountEntity == null || (accountEntity.getUserType() != 10
            && accountEntity.getUserType() != 13)) {
            log.error("account is empty or not ad type");
            return null;
        }
        // The caller's ldapServerId must be non-null, as equals is called on it; an account with
        // the same name but tied to another data source is rejected.
        if (!ldapServerId.equals(accountEntity.getLdapServerID())) {
            log.error("ad/ldap id is not consistent");
            return null;
        }
        // The parameters come from LdapUtil's cache, keyed by the tenant and the account's own
        // server id.
        BasicParaObj basicParaObj =
            LdapUtil.getBasicParaFromCache(new QueryAdOrLdapInputObj(tenantId,accountEntity.getLdapServerID()));
        if (null == basicParaObj || (basicParaObj.getType() != 1 && basicParaObj.getType() != 0)) {
            log.error("AD basic parameter is empty or datasource is not ad, ldapServerId= {}",
                accountEntity.getLdapServerID());
            return null;
        }
        if (accountWithDN.isShortDomain()) {
            return accountWithDN.getDomainName().equalsIgnoreCase(basicParaObj.getShortDomainName()) ? accountEntity :
                null;
        } else {
            return accountWithDN.getDomainName().equalsIgnoreCase(basicParaObj.getDomainName()) ? accountEntity : null;
        }
    }

    private static AccountWithDN getAccountWithDN(String userName) {
        AccountWithDN accountWithDN = null;
        // '@' wins when both separators appear, and the last '@' splits the name, so "a@b@dom1"
        // gives account "a@b" and domain "dom1".
        if (userName.contains("@")) {
            accountWithDN = new AccountWithDN();
            accountWithDN.setDomainName(userName.substring(userName.lastIndexOf('@') + 1));
            accountWithDN.setAccountName(userName.substring(0, userName.lastIndexOf('@')));
        } else if (userName.contains("\\")) {
            accountWithDN = new AccountWithDN();
            // The first '\' splits the name, so "DOM1\x\y" gives domain "DOM1" and account "x\y".
            accountWithDN.setDomainName(userName.substring(0, userName.indexOf('\\')));
            accountWithDN.setAccountName(userName.substring(userName.indexOf('\\') + 1));
            accountWithDN.setShortDomain(true);
        }
        return accountWithDN;
    }

    /**
     * Holder for the parsed parts; shortDomain is set to true only for the backslash form.
     */
    private static class AccountWithDN {
        private String domainName;

        private String accountName;

        private boolean shortDomain;

        /**
         * <域名>
         *
         * @param domainName 域名
         */
        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        /**
         * <设置账号名>
         *
         * @param accountName 账号名
         */
        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        /**
         * <设置短域>
         *
         * @param shortDomain 是否短域
         */
        public void setShortDomain(boolean shortDomain) {
            this.shortDomain = shortDomain;
        }

        /**
         * <获取域名>
         *
         * @return 域名
         */
        public String getDomainName() {
            return domainName;
        }

        /**
         * <获取账号名>
         *
         * @return 账号名
         */
        public String getAccountName() {
            return accountName;
        }

        /**
         * <是否短域>
         *
         * @return true或false
         */
        public boolean isShortDomain() {
            return shortDomain;
        }
    }
}
