/*
 * Names a node by nodeDn and ldapServerID, with Boolean isGroupTree and isCaCrl fields. The field
 * is spelled ldapServerID, so Lombok names its accessors getLdapServerID and setLdapServerID.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * QueryChildrenInput
 */
@Data
public class QueryChildrenInput {
    private Boolean isCaCrl;
    private Boolean isGroupTree;
    private String ldapServerID;
    private String nodeDn;
}
