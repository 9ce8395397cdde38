/*
 * Bundles ten values (strings, entities, a filter service, sets and maps) into one mutable object,
 * so they travel together as a single argument.
 */
package com.huawei.campus.ldap.service.synchronizer.model;

import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.service.synchronizer.LdapFilterDnService;
import com.huawei.campus.ldap.service.synchronizer.LdapOrganization;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;

import lombok.Data;

import java.util.Map;
import java.util.Set;

@Data
public class LdapOrgSyncHelperPara {
    private String parentOrgFormula;

    private UserGroupEntity destUserGroupEn;

    private LdapOrganization ldapRootOrganization;

    private LdapSynResultEntity ldapSynResult;

    private Set<String> existSyncedOrgIdSet;

    private Set<String> curSyncedOrgIdSet;

    private LdapFilterDnService ldapFilterDn;

    private Map<String, String> orgUniqueSignAndGuidMap;

    private Map<String, UserGroupEntity> orgGuidAndUserGroupEntityMap;

    private Set<String> existSyncedRoleIdSet;
}
