/*
 * Groups ten sync-related values, including the account and role ID sets and the role mapping
 * list, into one mutable Lombok object passed as a single argument.
 */
package com.huawei.campus.ldap.service.synchronizer.model;

import com.huawei.campus.ldap.dao.entity.LdapRoleMappingAndRelaAttr;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.service.synchronizer.LdapFilterDnService;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;

import lombok.Data;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Setters store references without copying or validation, so any null or shared collection reaches
 * whoever reads it.
 */
@Data
public class LdapUserSyncHelperPara {
    private LdapSynResultEntity ldapSynResult;

    /**
     * Both user formula strings sit in their own nested object.
     */
    private UserBelongOrgFormula userBelongOrgFormula;

    private Map<String, String> orgUniqueSignAndGuidMap;

    private Map<String, UserGroupEntity> orgGuidAndUserGroupEntityMap;

    private UserGroupEntity destUserGroupEn;

    private LdapFilterDnService ldapFilterDn;

    private Set<String> existSyncedAccountIdSet;

    private List<LdapRoleMappingAndRelaAttr> ldapRoleMappingList;

    private Set<String> curSyncAccountIdSet;

    private Set<String> existSyncedRoleIdSet;
}
