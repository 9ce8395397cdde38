package com.huawei.secospace.component.user.util;

import com.huawei.campus.compoent.aaa.min.util.AccountInfoApiServiceRpcUtils;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapFilterModel;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.QueryLdapFilterDnParaObj;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;

import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * account helper
 *
 */
public final class AccountHelper {
    private static final String ANONYMOUS_NAME = "~anonymous";
    /**
     * Matches one of these provider prefixes, case-sensitive, then one literal backslash and any
     * rest. "QQ\alice" matches, but "qq\alice" and "QQ/alice" do not.
     */
    private static final Pattern SOCIAL_MEDIA_REGEX =
            Pattern.compile("^(Facebook|Twitter|QQ|Weibo|Google)\\\\.*$");

    /**
     * Only static helpers, so no instances are created.
     */
    private AccountHelper() {

    }

    /**
     * use the account name to get the info of the account from the local cache
     *
     * @param accountName account Name
     * @param tenant      tenant id
     * @return Account account object
     */
    public static AccountEntity getAccountFromCache(String accountName, String tenant) {
        // A null name returns null at once. A null tenant is handled by get.
        if (Optional.ofNullable(accountName).isPresent()) {
            return AccountHelper.get(accountName, tenant);
        }
        return null;
    }


    /**
     * According to the tenant and account name to obtain the account information
     *
     * @param accountName account name
     * @param tenantId    tenant id
     * @return account object, or null if a parameter is missing
     */
    public static AccountEntity get(String accountName, String tenantId) {
        // Only null is rejected here, so empty strings still reach the cache lookup. That lookup
        // takes the tenant id first.
        if (!Optional.ofNullable(accountName).isPresent() || !Optional.ofNullable(tenantId).isPresent()) {
            return null;
        }
        return AccountInfoApiServiceRpcUtils.getUserInfoFromLocalCache(tenantId, accountName);
    }

    /**
     * Returns null without calling AccountInfoApiServiceRpcUtils when StringUtil.isStringEmpty
     * reports the id empty.
     */
    public static BigAccountEntity getAccountByUserId(String userId) {
        if (StringUtil.isStringEmpty(userId)) {
            return null;
        }
        return AccountInfoApiServiceRpcUtils.getUserInfoByUserId(userId);
    }


    /**
     * According to the tenant to obtain the account information
     *
     * @param accountName account name
     * @param tenantId    tenant id
     * @return account object, or null if a parameter is missing
     */
    public static BigAccountEntity getByAccountName(String accountName, String tenantId) {
        // Same null checks and same cache call as get, but returned as BigAccountEntity.
        if (!Optional.ofNullable(accountName).isPresent() || !Optional.ofNullable(tenantId).isPresent()) {
            return null;
        }
        return AccountInfoApiServiceRpcUtils.getUserInfoFromLocalCache(tenantId, accountName);
    }


    /**
     * judge the usr is in the right dn
     *
     * @param ldapServer ldap server cache
     * @param ldapUser   ldap user entity
     * @return true if the user in the user dn
     */
    public static boolean isInUserSourceDN(LdapConfigLocalCacheEntity ldapServer, LdapUserEntity ldapUser) {
        // With no filter or an empty source DN list, every user counts as inside. ldapServer must
        // not be null, and ldapUser is only read when a DN list applies.
        QueryLdapFilterDnParaObj ldapFilter = ldapServer.getQueryLdapFilterDnParaObj();
        if (ldapFilter == null) {
            return true;
        }
        List<String> sourceDnList = ldapFilter.getSourceDN();
        if (CollectionUtil.isCollectionEmpty(sourceDnList)) {
            return true;
        }
        int filterType = ldapFilter.getFilterType();
        LdapFilterModel filterModel = new LdapFilterModel(sourceDnList, ldapServer, filterType);
        return filterModel.relative(ldapUser.getFullDN());
    }

    /**
     * Check if is social media account
     *
     * @param accountName Checked account
     * @return true if is social media account
     */
    public static boolean isSocialMediaAccount(String accountName) {
        if (StringUtils.isBlank(accountName)) {
            return false;
        }
        if (SOCIAL_MEDIA_REGEX.matcher(accountName).matches()) {
            return true;
        }
        // Only these two spellings count, so "weixin\bob" returns false.
        return accountName.startsWith("Weixin\\") || accountName.startsWith("WEIXIN\\");
    }

    /**
     * Check the user type
     *
     * @param accountName checked account
     * @return user type
     */
    public static int matchUserType(String accountName) {
        // Blank or unmatched names give 0. "~anonymous" gives 64 only on an exact match.
        if (StringUtils.isNotBlank(accountName)) {
            if (SOCIAL_MEDIA_REGEX.matcher(accountName).matches()) {
                return 4;
            }
            if (accountName.startsWith("Weixin\\") || accountName.startsWith("WEIXIN\\")) {
                return 5;
            }
            if (accountName.startsWith("SMS\\")) {
                return 15;
            }
            if (ANONYMOUS_NAME.equals(accountName)) {
                return 64;
            }
        }
        return 0;
    }

    /**
     * Check account expired
     *
     * @param account checked account
     * @return true if account expired
     */
    public static boolean checkAccountExpired(AccountEntity account) {
        if (account == null) {
            return false;
        }
        // A period of 0 means the account never expires. Otherwise it counts as expired from that
        // epoch millisecond on. A null account is treated as not expired.
        long validPeriodLong = account.getVaildPeriodLong();
        return validPeriodLong != 0 && System.currentTimeMillis() >= validPeriodLong;
    }
}
