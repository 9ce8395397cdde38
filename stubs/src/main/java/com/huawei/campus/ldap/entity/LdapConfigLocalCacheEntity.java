// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: a server's whole configuration as the LDAP config service keeps it.
package com.huawei.campus.ldap.entity;

import java.util.List;

import lombok.Data;

@Data
public class LdapConfigLocalCacheEntity {
    private String id;

    private String tenantId;

    private String ldapServiceId;

    private ConnectParaEntity connectParaEntity;

    private SyncTypeParaObj syncTypeParaObj;

    private UserAndUserGroupMappingParaObj userAndUserGroupMappingParaObj;

    private List<RoleMappingDtoObj> roleMappingList;

    private List<LdapAuthServerParaObj> ldapAuthServerParaObjList;

    private boolean externalGroup;

    private QueryLdapFilterDnParaObj queryLdapFilterDnParaObj;

    private List<SynchronizationRangeDtoObj> synchronizationRangeDtoObjList;

    private OrgMappingParaObj orgMappingParaObj;
}
