/*
 * Answers a tree lookup with the node asked for and its child nodes.
 */
package com.huawei.campus.ldap.model.dto;

import java.util.List;

import lombok.Data;

/**
 * QueryChildrenByNodeOutDto
 */
@Data
public class QueryChildrenByNodeOutDto {
    private List<LdapNode> children;
    private LdapNode node;
}
