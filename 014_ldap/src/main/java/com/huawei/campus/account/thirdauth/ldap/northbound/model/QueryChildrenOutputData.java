/*
 * Holds a node in node and its child nodes in chirdrenNodes, whose Lombok accessors are
 * getChirdrenNodes and setChirdrenNodes.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * QueryChildrenOutputData
 */
@Data
public class QueryChildrenOutputData {
    private List<LdapNodeDto> chirdrenNodes;
    private LdapNodeDto node;
}
