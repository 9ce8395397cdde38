/*
 * Input for a query on the children of a directory node; Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.huawei.campus.ldap.model.dto;

import lombok.Data;

/**
 * querychildrenbynode 入参
 *
 */
@Data
public class QueryChildrenByNodeInputDto {
    String tenantId;

    String ldapServerId;

    String nodeDn;

    Boolean isGroupTree;

    Boolean isCaCrl;
}
