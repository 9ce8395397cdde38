/*
 * Read-only result row for the named query Ldaprolemapping.LdapRoleMappingAndRelaAttr, declared on
 * LdapRoleMappingEntity. That query inner-joins each role mapping with its rows in
 * t_campus_thirdauth_ldapsyncondi for one LDAP server. Each instance is one condition row carrying
 * a copy of its role mapping's fields. The class has no @Table, so it serves as a mapping target
 * for that query.
 */
package com.huawei.campus.ldap.dao.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * ldap role mapping joined with its sync condition attributes
 */

@Entity
public class LdapRoleMappingAndRelaAttr {
    /**
     * Filled from B.id, the condition row's id, so the key stays distinct per result row even when
     * one role mapping has several conditions.
     */
    @Id
    private String id;

    /**
     * The explicit column name matches the select list. Because the join is on A.id =
     * B.LDAPORGASSOCIATIONID, this value is the role mapping's id.
     */
    @Column(name = "LDAPORGASSOCIATIONID")
    private String ldapOrgAssociationId;

    /**
     * This field through roleName come from the role mapping table (alias A). A role mapping with
     * no condition rows is dropped by the inner join.
     */
    private String ldapServerId;

    private String roleId;

    private String name;

    private int priority;

    private int matchType;

    private int roleMatchType;

    private String roleName;

    /**
     * This field through relateType come from the condition table (alias B), so their values
     * differ from row to row for the same role mapping.
     */
    private String attribute;

    private String relation;

    private String condiValue;

    /**
     * A primitive int, so a null relateType column cannot be held here.
     */
    private int relateType;

    public String getId() {
        return id;
    }

    public String getLdapOrgAssociationId() {
        return ldapOrgAssociationId;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getRoleMatchType() {
        return roleMatchType;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getRelation() {
        return relation;
    }

    public String getCondiValue() {
        return condiValue;
    }

    public int getRelateType() {
        return relateType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLdapOrgAssociationId(String ldapOrgAssociationId) {
        this.ldapOrgAssociationId = ldapOrgAssociationId;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setRoleMatchType(int roleMatchType) {
        this.roleMatchType = roleMatchType;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setCondiValue(String condiValue) {
        this.condiValue = condiValue;
    }

    public void setRelateType(int relateType) {
        this.relateType = relateType;
    }
}
