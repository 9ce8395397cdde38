/*
 * Maps an LDAP user to role ids using the tenant's cached role-mapping rules and a global match
 * mode from cached basic parameters. matchRoleRule sorts rules by priority and, by mode, takes the
 * first rule whose conditions pass (2), collects every passing rule (1), or derives role names
 * straight from the user's attribute values (3). getRoleId applies a rule's AND/OR conditions
 * through validateRule. Besides returning the list, it writes collected role names, and for mode 3
 * an auto-create flag, onto the LdapUserEntity.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.ldap.entity.FilterConditionObj;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.entity.RoleMappingDtoObj;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * RoleHelperUtil.
 * 角色助手工具类.
 */
public final class RoleHelperUtil {

    private static final int NUM_2 = 2;
    private RoleHelperUtil() {
    }

    /**
     * 匹配LDAP角色映射规则，未匹配到或未配置映射规则则返回空列表.
     * @param ldapUser    Ldap用户相关信息
     * @param tenantId    租户ID
     * @param ldapServerId    Ldap服务器ID
     * @return Roles    角色ID列表
     */
    public static List<String> matchRoleRule(LdapUserEntity ldapUser, String tenantId, String ldapServerId) {
        QueryAdOrLdapInputObj input = new QueryAdOrLdapInputObj(tenantId, ldapServerId);
        List<String> roleIdList = new ArrayList<>();

        List<RoleMappingDtoObj> roleMappingList = LdapUtil.getRoleMappingListFromCache(input);
        BasicParaObj basicParaObj = LdapUtil.getBasicParaFromCache(input);
        // Missing mappings or basic parameters give an empty mutable list, not null.
        if (null == roleMappingList || roleMappingList.isEmpty() || null == basicParaObj) {
            return roleIdList;
        }
        // A null global mode counts as 0, which matches no branch below, so the result is then
        // empty. Each rule is used only when its own type equals the global mode; rules of other
        // types are skipped.
        int roleMatchType = Optional.ofNullable(basicParaObj.getRoleMatchType()).orElse(0);
        //用于存储角色名称
        List<String> roleNameList = new ArrayList<>();
        // Sorts the cached list in place by ascending priority, so lower numbers are tried first;
        // this decides the winner in mode 2, where the first hit ends the loop.
        roleMappingList.sort(Comparator.comparingInt(RoleMappingDtoObj::getPriority));
        for (RoleMappingDtoObj roleMappingDtoObj : roleMappingList) {
            if ((roleMappingDtoObj.getRoleMatchType() == NUM_2) && (roleMatchType == NUM_2)) {
                //使用扩展属性匹配ldap，成功立即返回role
                String roleId = getRoleId(roleMappingDtoObj, ldapUser, roleNameList);
                if (roleId != null) {
                    //找到策略后构建角色关系
                    roleIdList.add(roleId);
                    break;
                }
            } else if ((roleMappingDtoObj.getRoleMatchType() == NUM_2 + 1) && (roleMatchType == NUM_2 + 1)) {
                // The relation value is the split separator (a regex for String.split) over the
                // attribute value, and each piece becomes one name; a missing attribute gives one
                // empty name. Here roleIdList receives role names, and this rule's share is copied
                // into roleNameList.
                int startIndex = roleIdList.size();
                for (FilterConditionObj filterCondition : roleMappingDtoObj.getFilterCondiList()) {
                    roleIdList.addAll(getCNByExtraAttr(Optional
                            .ofNullable(ldapUser.getExtraAttrMap().get(filterCondition.getAttribute()))
                            .orElse("").split(filterCondition.getRelation())));
                }
                roleNameList.addAll(roleIdList.subList(startIndex, roleIdList.size()));
                //标记ldapUser需要自动创建角色
                ldapUser.setAutoCreateRole(true);
            } else if ((roleMappingDtoObj.getRoleMatchType() == 1) && (roleMatchType == 1)) {
                String roleId = getRoleId(roleMappingDtoObj, ldapUser, roleNameList);
                if (roleId != null) {
                    //找到策略后构建角色关系
                    roleIdList.add(roleId);
                }
            }
        }
        ldapUser.setRoleNameList(roleNameList);
        return roleIdList;
    }

    /**
     * Takes each piece's text before the first comma and keeps the part after '=' only when there
     * are exactly two parts: "CN=Sales,OU=Eng" gives "Sales", while "CN=a=b" or a blank piece
     * gives "". Null or empty input yields one empty string.
     */
    private static List<String> getCNByExtraAttr(String[] attrList) {
        if (attrList == null || attrList.length == 0) {
            return Collections.singletonList("");
        }
        List<String> roleNames = new ArrayList<>();
        for (String attr : attrList) {
            if (!StringUtil.isTrimStrEmpty(attr)) {
                String[] attrs = Optional.ofNullable(attr.split(",")[0]).orElse("").split("=");
                if (attrs.length == 2) {
                    roleNames.add(attrs[1]);
                } else {
                    roleNames.add("");
                }
            } else {
                roleNames.add("");
            }
        }
        return roleNames;
    }

    /**
     * 根据ldapUser出信息是否符合匹配策略，符合则将策略Id返回.
     *
     * @param roleMappingDtoObj roleMappingDtoObj
     * @param ldapUser          ldapUser
     * @param roleNameList      角色名称列表
     * @return roleId
     */
    private static String getRoleId(RoleMappingDtoObj roleMappingDtoObj, LdapUserEntity ldapUser,
                                    List<String> roleNameList) {
        // A null or empty condition list makes the rule fail, so no role name is recorded for it.
        List<FilterConditionObj> filterCondiList = roleMappingDtoObj.getFilterCondiList();
        if (CollectionUtil.isCollectionEmpty(filterCondiList)) {
            return null;
        }
        boolean result;
        // matchType 0 is OR and any other value AND. On success the rule's role name, when
        // non-null, is appended to roleNameList as a side effect before the id is returned.
        if (roleMappingDtoObj.getMatchType() == 0) {
            // 若匹配方式为或，规则校验只要有一个通过点就通过
            for (FilterConditionObj filterCondition : filterCondiList) {
                result = validateRule(ldapUser, filterCondition);
                if (result) {
                    //写入角色名称
                    Optional.ofNullable(roleMappingDtoObj.getRoleName()).ifPresent(roleNameList::add);
                    return roleMappingDtoObj.getRoleId();
                }
            }
        } else {
            // 若匹配方式为与，规则校验需全部通过才通过
            for (FilterConditionObj filterCondition : filterCondiList) {
                result = validateRule(ldapUser, filterCondition);
                if (!result) {
                    return null;
                }
            }
            //写入角色名称
            Optional.ofNullable(roleMappingDtoObj.getRoleName()).ifPresent(roleNameList::add);
            return roleMappingDtoObj.getRoleId();
        }
        // Reached only in OR mode when no condition passed.
        return null;
    }

    /**
     * 验证LDAP用户是否符合角色映射过滤条件.
     *
     * @param ldapUser        访问用户
     * @param filterCondition 过滤条件
     * @return true 符合条件 false 不符合
     */
    private static boolean validateRule(LdapUserEntity ldapUser, FilterConditionObj filterCondition) {
        // An attribute the user lacks yields a null value, which is handed to LdapUtil.matchRule
        // as is.
        Map<String, String> attrmap = ldapUser.getExtraAttrMap();
        String attribute = filterCondition.getAttribute();
        String attributeValue = attrmap.get(attribute);
        String relation = filterCondition.getRelation();
        String condiValue = filterCondition.getCondiValue();
        return LdapUtil.matchRule(attributeValue, relation, condiValue);
    }
}
