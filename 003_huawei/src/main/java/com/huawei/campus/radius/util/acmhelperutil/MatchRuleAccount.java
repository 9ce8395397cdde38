/*
 * Evaluates the account-side conditions of an access-control rule against a cached RADIUS
 * authentication: user group, external group, account and role. Each condition passes when its
 * enable flag on the rule is off, and an enabled condition with an empty list on the rule fails.
 * User-group matching resolves the account's group bsid, falling back to an RPC lookup by org id,
 * and compares it by prefix with the bsid of each rule group. External groups compare without
 * regard to case; roles and account ids compare exactly. A separate helper re-encodes raw name
 * bytes to UTF-8.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.util.UserGroupApiServiceRpcUtils;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 匹配账户
 */
public final class MatchRuleAccount {
    private static final Logger log = LoggerFactory.getLogger(MatchRuleAccount.class);

    private MatchRuleAccount() {
    }

    /**
     * 匹配用户组是否不满足
     *
     * @param rule rule
     * @param authCache authCache
     * @param reqeust reqeust
     * @return true or false
     */
    public static boolean isUserGroupEnable(AcmRuleEntity rule, RadiusAuthCache authCache, RadiusRequestBase reqeust) {
        // Returns true on a mismatch. The first failing condition of org, external group and
        // account ends the check, so the later lookups, including RPC calls for groups, are
        // skipped.
        if (!isMatchingOrg(rule, authCache, reqeust)) {
            return true;
        }

        if (!isMatchingExOrg(rule, authCache)) {
            return true;
        }
        return !isMatchingAccount(rule, authCache);
    }

    /**
     * 匹配角色是否满足
     *
     * @param rule rule
     * @param authCache authCache
     * @return true or false
     */
    public static boolean isMatchingRole(AcmRuleEntity rule, RadiusAuthCache authCache) {
        return isMatchingRole(rule.isRoleIDListEnable(), rule.getRoleIDList(), authCache.queryRoleIds());
    }

    /**
     * 匹配角色是否满足
     *
     * @param isEnable isEnable
     * @param roleIDList roleIDList
     * @param truth truth
     * @return true or false
     */
    public static boolean isMatchingRole(boolean isEnable, List<String> roleIDList, List<String> truth) {
        // A disabled role condition matches. Otherwise at least one caller role must appear in
        // roleIDList; for example, truth [r2, r5] against [r1, r5] matches on r5, and an empty
        // list on either side fails.
        if (!isEnable) {
            return true;
        }

        if (CollectionUtil.isCollectionEmpty(roleIDList) || CollectionUtil.isCollectionEmpty(truth)) {
            return false;
        }

        for (String roleId : truth) {
            if (roleIDList.contains(roleId)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isMatchingOrg(AcmRuleEntity rule, RadiusAuthCache authCache, RadiusRequestBase reqeust) {
        if (!rule.isOrgEnable()) {
            return true;
        }
        return isMatchingUserGroup(rule, authCache, reqeust);
    }

    private static boolean isMatchingExOrg(AcmRuleEntity rule, RadiusAuthCache authCache) {
        if (!rule.isExGroupEnable()) {
            return true;
        }

        return isMatchingExternalGroup(rule, authCache);
    }

    private static boolean isMatchingExternalGroup(AcmRuleEntity rule, RadiusAuthCache authCache) {
        // A cache without an account yields a null group list, which the public overload treats as
        // no match.
        if (CollectionUtil.isCollectionEmpty(rule.getExternalGroups())) {
            return false;
        }
        List<String> externalGroupList = Optional.ofNullable(authCache.getAccount())
                .map(AccountEntity::getExternalGroupList)
                .orElse(null);
        return isMatchingExternalGroup(rule.getExternalGroups(), externalGroupList);
    }

    /**
     * isMatchingExternalGroup
     *
     * @param ruleExternalGroups ruleExternalGroups
     * @param externalGroupList externalGroupList
     * @return true or false
     */
    public static boolean isMatchingExternalGroup(List<String> ruleExternalGroups, List<String> externalGroupList) {
        if (CollectionUtils.isEmpty(externalGroupList)) {
            return false;
        }

        // Both lists are upper-cased, so "Staff" and "STAFF" compare equal. The first shared
        // element ends the scan.
        List<String> ruleExternalGroupsUp =
                ruleExternalGroups.stream().map(String::toUpperCase).collect(Collectors.toList());
        List<String> externalGroupListUp =
                externalGroupList.stream().map(String::toUpperCase).collect(Collectors.toList());
        for (String group : externalGroupListUp) {
            if (ruleExternalGroupsUp.contains(group)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isMatchingUserGroup(AcmRuleEntity rule,
                                               RadiusAuthCache authCache,
                                               RadiusRequestBase reqeust) {
        if (CollectionUtil.isCollectionEmpty(rule.getOrgIds())) {
            return false;
        }
        return isMatchingUserGroup(getUserGroupBsid(authCache, reqeust), rule.getOrgIds());
    }

    /**
     * 规则中的用户组能否匹配账号用户组bsid（前缀匹配）
     *
     * @param userGroupBsid userGroupBsid
     * @param orgIdList orgIdList
     * @return true or false
     */
    public static boolean isMatchingUserGroup(String userGroupBsid, List<String> orgIdList) {
        if (StringUtil.isTrimStrEmpty(userGroupBsid)) {
            return false;
        }

        for (String orgId : orgIdList) {
            // Each rule org id is resolved by RPC to its group, and unknown ids are skipped. The
            // prefix test means an account bsid "ABC12" matches a rule group with bsid "ABC" as
            // well as one with bsid "ABC12".
            UserGroupInfo ruleOrgModel = UserGroupApiServiceRpcUtils.getUserGroupById(orgId);
            if (null == ruleOrgModel) {
                continue;
            }

            if (userGroupBsid.startsWith(ruleOrgModel.getBsid())) {
                return true;
            }
        }

        return false;
    }

    // 获取账号用户组bsid；为空时按账号或请求的orgId查询用户组
    private static String getUserGroupBsid(RadiusAuthCache authCache, RadiusRequestBase reqeust) {
        String userGroupBsid = "";
        AccountEntity account = authCache.getAccount();
        UserGroupInfo info;
        // A bsid stored on the account is used when present. Otherwise the org id comes from the
        // account, or from the request when the account has none, and is resolved by RPC. A failed
        // lookup leaves the empty string, which isMatchingUserGroup treats as no match.
        if (null == account || StringUtil.isTrimStrEmpty(account.getUserGroupBsid())) {
            String orgId = null == account ? null : account.getOrgId();
            if (StringUtil.isStringEmpty(orgId) && reqeust != null) {
                orgId = reqeust.getOrgId();
            }
            info = UserGroupApiServiceRpcUtils.getUserGroupById(orgId);
            if (info != null) {
                userGroupBsid = AcmCommonUtil.getNotNullValue(info.getBsid());
            }
        } else {
            userGroupBsid = AcmCommonUtil.getNotNullValue(account.getUserGroupBsid());
        }
        return userGroupBsid;
    }

    private static boolean isMatchingAccount(AcmRuleEntity rule, RadiusAuthCache authCache) {
        if (!rule.isAccountEnable()) {
            return true;
        }

        if (CollectionUtil.isCollectionEmpty(rule.getAccountIds())) {
            return false;
        }

        AccountEntity account = authCache.getAccount();
        // An enabled account condition with no account in the cache cannot match and is logged as
        // an error.
        if (null == account) {
            log.error("The account is null.");
            return false;
        }

        return rule.getAccountIds().contains(account.getAccountId());
    }

    /**
     * 中文的编码转换为utf-8
     *
     * @param srcNameBytes 底层获取的原始报文的编码
     * @return utf-8编码的字节
     */
    public static byte[] transformBytesToUTF8(byte[] srcNameBytes) {
        // Null input yields an empty array rather than null.
        if (null == srcNameBytes) {
            return new byte[0];
        }
        // Bytes that come back unchanged after a UTF-8 decode and re-encode are returned as they
        // are. All other input is decoded as GBK and re-encoded as UTF-8.
        String name = CharsetUtil.bytesToString(srcNameBytes, "UTF-8");

        try {
            // 原始字节按utf8解码再编码后不变，说明原先是utf8，直接返回
            if (Arrays.equals(srcNameBytes, name.getBytes(StandardCharsets.UTF_8))) {
                return srcNameBytes;
            }
            // 否则按GBK解码后转成utf8
            return new String(srcNameBytes, "GBK").getBytes(StandardCharsets.UTF_8);
        } catch (UnsupportedEncodingException e) {
            log.error("", e);
            // If the GBK charset is unavailable, the original bytes are returned unchanged.
            return srcNameBytes;
        }
    }
}
