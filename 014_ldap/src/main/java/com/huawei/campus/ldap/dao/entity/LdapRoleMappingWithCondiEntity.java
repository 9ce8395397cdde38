/*
 * Pairs a role mapping's id, priority and role match type with its list of sync condition
 * entities; Lombok generates accessors, equals and hashCode.
 */
package com.huawei.campus.ldap.dao.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * LdapRoleMappingWithCondiEntity
 */
@Data
public class LdapRoleMappingWithCondiEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private List<LdapSynCondiEntity> ldapSynCondiEntityList;
    private Integer priority;
    private Integer roleMatchType;
}
