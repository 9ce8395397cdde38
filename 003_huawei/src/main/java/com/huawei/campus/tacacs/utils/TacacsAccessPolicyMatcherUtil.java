/*
 * Decides, one criterion at a time, whether a cached TACACS access rule applies to a login
 * request: account, role, site, device group and authenticating device. Each check returns true
 * when the rule has that criterion switched off, so a rule with no criteria enabled matches every
 * request. When a criterion is switched on, an empty rule list or a blank request value gives
 * false.
 */
package com.huawei.campus.tacacs.utils;

import com.huawei.campus.tacacs.cache.entity.CommonRuleCacheEntity;
import com.huawei.campus.tacacs.model.TacacsAccessInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

/**
 * TacacsAccessPolicyMatcherUtil
 *
 */
public final class TacacsAccessPolicyMatcherUtil {
    private TacacsAccessPolicyMatcherUtil() {
    }

    /**
     * isAccountMatch
     *
     * @param rule      规则
     * @param accountId accountId
     * @return boolean
     */
    public static boolean isAccountMatch(CommonRuleCacheEntity rule, String accountId) {
        if (rule.isEnableAccountMatch()) {
            return !CollectionUtil.isCollectionEmpty(rule.getAccountIds())
                && !StringUtil.isTrimStrEmpty(accountId)
                && rule.getAccountIds().contains(accountId);
        }

        return true;
    }

    /**
     * isRoleMatch
     *
     * @param rule    规则
     * @param roleIds roleIds
     * @return boolean
     */
    public static boolean isRoleMatch(CommonRuleCacheEntity rule, List<String> roleIds) {
        // One shared role is enough; for example, rule roles [a, b] and user roles [b, c] match
        // through b.
        if (rule.isEnableRoleMatch()) {
            return !CollectionUtil.isCollectionEmpty(rule.getRoles())
                && !CollectionUtil.isCollectionEmpty(roleIds)
                && rule.getRoles().stream().anyMatch(roleIds::contains);
        }

        return true;
    }

    /**
     * isSiteMatch
     *
     * @param rule   规则
     * @param siteId siteId
     * @return boolean
     */
    public static boolean isSiteMatch(CommonRuleCacheEntity rule, String siteId) {
        if (rule.isEnableSiteMatch()) {
            return !CollectionUtil.isCollectionEmpty(rule.getSiteIds())
                && !StringUtil.isTrimStrEmpty(siteId)
                && rule.getSiteIds().contains(siteId);
        }

        return true;
    }

    /**
     * isDevGrpMatch
     *
     * @param rule       规则
     * @param accessInfo accessInfo
     * @return boolean
     */
    public static boolean isDevGrpMatch(CommonRuleCacheEntity rule, TacacsAccessInfo accessInfo) {
        if (rule.isEnableDevGrpMatch()) {
            if (CollectionUtil.isCollectionEmpty(rule.getDevGroupIds())
                || StringUtil.isTrimStrEmpty(accessInfo.getDevGroupId())) {
                return false;
            }

            List<String> devGrpIds = rule.getDevGroupIds();
            // An exact group id hit wins first; only when it misses are the rule's bsids tried.
            if (devGrpIds.contains(accessInfo.getDevGroupId())) {
                return true;
            }

            if (CollectionUtil.isCollectionEmpty(rule.getDevGrpBsids())) {
                return false;
            }

            // This is a prefix test, not equality: for example, a rule bsid "12" matches a request
            // bsid "1234".
            return rule.getDevGrpBsids().stream().anyMatch(id -> accessInfo.getDevGrpBsId().startsWith(id));
        }

        return true;
    }

    /**
     * isAuthDevMatch
     *
     * @param rule       规则
     * @param accessInfo accessInfo
     * @return boolean
     */
    public static boolean isAuthDevMatch(CommonRuleCacheEntity rule, TacacsAccessInfo accessInfo) {
        // The request's client id is compared by exact membership in the rule's authenticating
        // device ids.
        if (rule.isEnableAuthDevMatch()) {
            return !CollectionUtil.isCollectionEmpty(rule.getAuthDevIds())
                && !StringUtil.isTrimStrEmpty(accessInfo.getClientId())
                && rule.getAuthDevIds().contains(accessInfo.getClientId());
        }
        return true;
    }
}
