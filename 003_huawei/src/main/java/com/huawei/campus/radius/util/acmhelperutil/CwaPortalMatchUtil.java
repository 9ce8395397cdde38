/*
 * Decides whether a portal user, taken from the cached authentication state, satisfies the portal
 * conditions of an authorization rule. The conditions are checked in order: user group, external
 * group, account and role, with && stopping at the first failure. Each condition passes outright
 * when its switch in the rule is off. When the switch is on but the rule lists no values, the user
 * group, external group and account checks fail rather than matching everything.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.campus.radius.authentication.cache.entity.CwaPortalUserInfo;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CWA Portal用户与授权规则的匹配工具类
 */
public final class CwaPortalMatchUtil {
    private static final Logger log = LoggerFactory.getLogger(CwaPortalMatchUtil.class);

    private CwaPortalMatchUtil() {

    }

    public static boolean isMatchingCwaPortal(AuthorizationRuleEntity authorRule, RadiusAuthCache authCache) {
        // A rule without portal matching accepts every request, even one with no cached portal
        // user.
        if (!authorRule.isCwaPortalMatchEnable()) {
            return true;
        }
        CwaPortalUserInfo cwaPortalUserInfo = authCache.getCwaPortalUser();
        // Once portal matching is on, a missing cached portal user fails the rule.
        if (cwaPortalUserInfo == null) {
            log.error("cwaPortalUserInfo is null.");
            return false;
        }
        return isMatchingCwaOrg(authorRule, cwaPortalUserInfo)
                && isMatchingCwaAccount(authorRule, cwaPortalUserInfo)
                && isMatchingCwaRole(authorRule, cwaPortalUserInfo);
    }

    /**
     * The role switch is passed down, so the enable and empty-list handling for roles lives in
     * MatchRuleAccount rather than here.
     */
    private static boolean isMatchingCwaRole(AuthorizationRuleEntity authorRule, CwaPortalUserInfo cwaPortalUserInfo) {
        return MatchRuleAccount.isMatchingRole(
                authorRule.isCwaRoleEnable(), authorRule.getCwaRoles(), cwaPortalUserInfo.getRoleId());
    }

    private static boolean isMatchingCwaAccount(AuthorizationRuleEntity authorRule, CwaPortalUserInfo cwaPortalUserInfo) {
        if (!authorRule.isCwaUserAccountEnable()) {
            return true;
        }
        if (CollectionUtil.isCollectionEmpty(authorRule.getCwaUserAccounts())) {
            log.error("cwa userAccounts is empty.");
            return false;
        }
        if (StringUtil.isTrimStrEmpty(cwaPortalUserInfo.getAccountId())) {
            log.error("cwa accountId is empty.");
            return false;
        }
        // The account id must equal a configured entry exactly; no trimming or case folding is
        // applied before the lookup.
        return authorRule.getCwaUserAccounts().contains(cwaPortalUserInfo.getAccountId());
    }

    private static boolean isMatchingCwaOrg(AuthorizationRuleEntity authorRule, CwaPortalUserInfo cwaPortalUserInfo) {
        return isMatchingCwaUserGroup(authorRule, cwaPortalUserInfo)
                && isMatchingCwaExternalGroup(authorRule, cwaPortalUserInfo);
    }

    private static boolean isMatchingCwaExternalGroup(AuthorizationRuleEntity authorRule, CwaPortalUserInfo cwaPortalUserInfo) {
        if (!authorRule.isCwaExGroupEnable()) {
            return true;
        }
        if (CollectionUtil.isCollectionEmpty(authorRule.getCwaExternalGroups())) {
            return false;
        }

        // The arguments go rule groups first and user groups second, the reverse of the order used
        // by the user-group check below.
        return MatchRuleAccount.isMatchingExternalGroup(authorRule.getCwaExternalGroups(), cwaPortalUserInfo.getExternalGroupList());
    }

    private static boolean isMatchingCwaUserGroup(AuthorizationRuleEntity authorRule, CwaPortalUserInfo cwaPortalUserInfo) {
        if (!authorRule.isCwaUserGroupAccountEnable()) {
            return true;
        }
        if (CollectionUtil.isCollectionEmpty(authorRule.getCwaUserGroups())) {
            return false;
        }
        return MatchRuleAccount.isMatchingUserGroup(cwaPortalUserInfo.getUserGroupBsid(), authorRule.getCwaUserGroups());
    }

}
