/*
 * Bundles one sync message: lists of servers, auth-server links, filter DNs, org associations, org
 * mappings, role mappings, schema mappings and filter conditions. Single objects hold the
 * certificate, the scheduler and the no-sync org. convertToJson turns the whole bundle into one
 * JSON string, nesting every object under its field name.
 */
package com.huawei.campus.ldap.model.output;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.obj.LdapAuthServerObj;
import com.huawei.campus.ldap.model.obj.LdapCertificateObj;
import com.huawei.campus.ldap.model.obj.LdapFilterDnObj;
import com.huawei.campus.ldap.model.obj.LdapOrgAssociationObj;
import com.huawei.campus.ldap.model.obj.LdapOrgMappingObj;
import com.huawei.campus.ldap.model.obj.LdapRoleMappingObj;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObjForIae;
import com.huawei.campus.ldap.model.obj.LdapServerObj;
import com.huawei.campus.ldap.model.obj.LdapSynchronizeSchedulerObj;
import com.huawei.campus.ldap.model.obj.NoSynLdapOrgObj;

import java.util.List;

import lombok.Data;

/**
 * SyncIaeConfigOutput
 */
@Data
public class SyncIaeConfigOutput {
    private List<LdapAuthServerObj> ldapAuthServerObjs;
    private LdapCertificateObj ldapCertificateObj;
    private List<LdapFilterDnObj> ldapFilterDnObjs;
    private List<LdapOrgAssociationObj> ldapOrgAssociationObjs;
    private List<LdapOrgMappingObj> ldapOrgMappingObjs;
    private List<LdapRoleMappingObj> ldapRoleMappingObjs;
    private List<LdapSchemaMappingObjForIae> ldapSchemaMappingObjForIaes;
    private List<LdapServerObj> ldapServerObjs;
    private LdapSynchronizeSchedulerObj ldapSynchronizeSchedulerObj;
    private NoSynLdapOrgObj noSynLdapOrgObj;
    private List<SyncFilterConditionInput> syncFilterConditionObjs;

    /**
     * This output as JSON, the form the auth engine takes.
     *
     * @return JSON
     */
    public String convertToJson() {
        // Serialization uses the shared GeneralConstants.GSON instance, so its settings decide
        // naming and null handling for all nested objects.
        return GeneralConstants.GSON.toJson(this);
    }
}
