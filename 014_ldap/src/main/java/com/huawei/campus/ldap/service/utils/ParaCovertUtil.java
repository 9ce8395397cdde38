/*
 * Copies the fields of LDAP DAO entities into new model input objects, with one converter per
 * entity type: an organization association becomes a SyncRangeInput and a role mapping becomes a
 * RoleMappingInput. Each method builds a fresh input object and fills it with one getter and one
 * setter call per field. A null entity throws NullPointerException on its first getter.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.model.input.RoleMappingInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;

/**
 * Converts LDAP entities into input objects
 *
 */
public final class ParaCovertUtil {
    // constructor
    private ParaCovertUtil() {

    }

    /**
     * Convert
     * 
     * @param ldapOrgAssociationEntity
     *            organization association entity
     * @return SyncRangeInput
     */
    public static SyncRangeInput covertSyncRangeInput(LdapOrgAssociationEntity ldapOrgAssociationEntity) {
        SyncRangeInput syncRangeInput = new SyncRangeInput();
        syncRangeInput.setId(ldapOrgAssociationEntity.getId());
        syncRangeInput.setLdapServerId(ldapOrgAssociationEntity.getLdapServerId());
        // Some fields change names on the way across: the entity's organization ID fills the
        // destination user organization, its priority name fills the input name, and its plain
        // source DN fills the source OU DN.
        syncRangeInput.setDestUserOrganizationId(ldapOrgAssociationEntity.getOrganizationId());
        syncRangeInput.setName(ldapOrgAssociationEntity.getPriorityName());
        syncRangeInput.setPriority(ldapOrgAssociationEntity.getPriority());
        syncRangeInput.setSourceUserDn(ldapOrgAssociationEntity.getSourceUserDn());
        syncRangeInput.setSourceRootDn(ldapOrgAssociationEntity.getSourceRootDn());
        syncRangeInput.setSourceOuDn(ldapOrgAssociationEntity.getSourceDn());
        syncRangeInput.setCondiOu(ldapOrgAssociationEntity.getCondiOu());
        syncRangeInput.setCondiGroups(ldapOrgAssociationEntity.getCondiGroups());
        syncRangeInput.setLocalSourceDn(ldapOrgAssociationEntity.getLocalSourceDn());
        syncRangeInput.setFilterCondition(ldapOrgAssociationEntity.getSourceRootDn());
        return syncRangeInput;
    }

    /**
     * covert parameter
     * 
     * @param ldapRoleMappingEntity
     *            ldapRoleMappingEntity
     * @return RoleMappingInput
     */
    public static RoleMappingInput covertRoleMappingInput(LdapRoleMappingEntity ldapRoleMappingEntity) {
        // Every field here has the same name on both sides, so adding a field takes one more
        // getter-setter pair.
        RoleMappingInput roleMappingInput = new RoleMappingInput();
        roleMappingInput.setId(ldapRoleMappingEntity.getId());
        roleMappingInput.setLdapServerId(ldapRoleMappingEntity.getLdapServerId());
        roleMappingInput.setName(ldapRoleMappingEntity.getName());
        roleMappingInput.setPriority(ldapRoleMappingEntity.getPriority());
        roleMappingInput.setRoleId(ldapRoleMappingEntity.getRoleId());
        roleMappingInput.setMatchType(ldapRoleMappingEntity.getMatchType());
        roleMappingInput.setRoleMatchType(ldapRoleMappingEntity.getRoleMatchType());
        roleMappingInput.setRoleName(ldapRoleMappingEntity.getRoleName());
        return roleMappingInput;
    }

}
