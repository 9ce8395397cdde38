/*
 * Decides which roles an LDAP account earns by testing values in the account's extra attribute map
 * against configured sync conditions. filterRoleRule chooses the path from the mapping's role
 * match type. For type 3 it uses only the first condition and collects role names out of a single
 * attribute value. For any other type, doFilter runs every condition through MatchRuleUtil and
 * grants the mapping's one role id, with any-match or all-match semantics. Results go into the
 * caller's roleIds and roleNames lists, which this class only appends to.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.campus.ldap.model.constants.AdOrLdapConstants;
import com.huawei.campus.ldap.service.synchronizer.LdapAccount;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FilterRoleRuleUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(FilterRoleRuleUtil.class);

    private FilterRoleRuleUtil() {}

    /**
     * 过滤器规则
     *
     * @param ldapAccount 账号信息
     * @param ldapRoleMapping 角色映射信息
     * @param ldapSynCondiEntities 角色条件
     * @param roleIds 角色Id
     * @param roleNames 角色names
     */
    public static void filterRoleRule(LdapAccount ldapAccount, LdapRoleMappingEntity ldapRoleMapping,
        List<LdapSynCondiEntity> ldapSynCondiEntities, List<String> roleIds, List<String> roleNames) {
        // A null or empty condition list logs and returns with both lists untouched, so such a
        // mapping grants nothing.
        if (CollectionUtil.isCollectionEmpty(ldapSynCondiEntities)) {
            LOGGER.error("[FilterRoleRuleUtil] ldapSynCondiEntities is null");
            return;
        }
        int roleMatchType = ldapRoleMapping.getRoleMatchType();
        if (roleMatchType != 3) {
            doFilter(ldapAccount, ldapRoleMapping, ldapSynCondiEntities, roleIds);
        } else {
            // Conditions after the first are ignored for match type 3. On success every entry of
            // roleNames is appended to roleIds as it stands, including entries that were in
            // roleNames before this call.
            LdapSynCondiEntity condi = ldapSynCondiEntities.get(0);
            boolean result = validateRuleForAutoRole(ldapAccount, condi, roleNames);
            if (result) {
                roleIds.addAll(roleNames);
            }
        }
    }

    /**
     * A matchType of 0 means any one condition suffices, and any other value requires all of them.
     * Either way the mapping's single role id is added at most once.
     */
    private static void doFilter(LdapAccount ldapAccount, LdapRoleMappingEntity ldapRoleMapping,
        List<LdapSynCondiEntity> ldapSynCondiEntities, List<String> roleIds) {
        // 循环条件配置
        for (int i = 0; i < ldapSynCondiEntities.size(); i++) {
            LdapSynCondiEntity ldapSynCondi = ldapSynCondiEntities.get(i);
            boolean result = validateRule(ldapAccount, ldapSynCondi);

            // 任一条件匹配
            if (ldapRoleMapping.getMatchType() == 0) {
                // 验证规则,匹配角色，匹配一个条件即退出循环，n多次任意匹配;获取角色id
                if (result && !roleIds.contains(ldapRoleMapping.getRoleId())) {
                    // Under any-match the loop stops at the first true condition. If the role id
                    // is already present, nothing is added and the loop keeps evaluating.
                    roleIds.add(ldapRoleMapping.getRoleId());
                    break;
                }
            } else { // 全部条件匹配
                if (!result) {
                    // Under all-match the first false condition ends the loop, so the id is added
                    // only on the last index. For example, with 3 conditions the add happens at i
                    // = 2, and only after conditions 0 and 1 have passed.
                    break;
                }
                if (i + 1 == ldapSynCondiEntities.size() && !roleIds.contains(ldapRoleMapping.getRoleId())) {
                    roleIds.add(ldapRoleMapping.getRoleId());
                }
            }
        }
    }

    /**
     * The condition's attribute is looked up in the account's extra attribute map. An attribute
     * absent from that map reaches MatchRuleUtil.matchRule as null.
     */
    private static boolean validateRule(LdapAccount ldapAccount, LdapSynCondiEntity ldapSynCondi) {
        Map<String, String> attrmap = ldapAccount.getExtraAttrMap();
        String attribute = ldapSynCondi.getAttribute();
        String attributeValue = attrmap.get(attribute);
        String relation = ldapSynCondi.getRelation();
        String condiValue = ldapSynCondi.getCondiValue();
        return MatchRuleUtil.matchRule(attributeValue, relation, condiValue);
    }

    /**
     * Here relation is the value separator, not a comparison. It goes to String.split, which
     * treats it as a regular expression. For example, "cn=a,ou=g;cn=b,ou=g" split on ";" yields
     * two values.
     */
    private static boolean validateRuleForAutoRole(LdapAccount ldapAccount, LdapSynCondiEntity ldapSynCondi,
        List<String> roleNames) {
        Map<String, String> attrmap = ldapAccount.getExtraAttrMap();
        String attribute = ldapSynCondi.getAttribute();
        String attributeValue = attrmap.get(attribute);
        String relation = ldapSynCondi.getRelation(); // 属性值分割符

        if (StringUtil.isNotEmpty(attributeValue)) {
            LOGGER.info("The attributeValue is : {}", attributeValue);
            String[] attributeValues = attributeValue.split(relation);
            for (String value : attributeValues) {
                String userRoleName = value;

                // For memberOf and dn, each value is cut from offset
                // AdOrLdapConstants.SPLIT_ROLE_NAME up to its first comma. A value shorter than
                // that offset, or with a comma before it, is skipped.
                if ("memberOf".equals(attribute) || "dn".equals(attribute)) {
                    int index = value.indexOf(',');
                    if (value.length() < AdOrLdapConstants.SPLIT_ROLE_NAME
                        || (index != -1 && index < AdOrLdapConstants.SPLIT_ROLE_NAME)) {
                        continue;
                    }
                    // If no comma follows, the name runs to the end of the value.
                    userRoleName = value.substring(AdOrLdapConstants.SPLIT_ROLE_NAME, index == -1 ? value.length() : index);
                }
                // The contains check collapses repeats, so a name produced by several values is
                // stored once.
                if (!roleNames.contains(userRoleName)) {
                    roleNames.add(userRoleName);
                }
            }
            LOGGER.info("ldapRoleMap size: {}", roleNames.size());
            // True is returned for any non-empty attribute value, even when every part was skipped
            // and no name was collected.
            return true;
        }
        return false;
    }
}
