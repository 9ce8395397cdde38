/*
 * JPA entity for t_campus_thirdauth_ldaporgmapping, keyed by LDAP server id, so each server has at
 * most one row. Beside a model name and description, it holds three families of string columns
 * (prefix, formula and attribute), named for parent organizations, users and extended users.
 * Instances compare by server id, and toString prints every column for logging.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;

/**
 * ldap orgmapping entity
 */
@Entity
@Table(name = "t_campus_thirdauth_ldaporgmapping")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class LdapOrgMappingEntity implements Serializable, Comparator<LdapOrgMappingEntity> {
    /**
     * A fixed serialization version. Changing it makes Java serialization reject instances that
     * were serialized before.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @SerializedName("ldapServerId")
    private String ldapServerId;

    @Column(name = "modelName")
    private String modelName;

    @Column(name = "modelDesc")
    private String modelDesc;

    /**
     * The columns for organizations, users and extended users follow as prefix, formula and
     * attribute fields. The parent-organization attribute is parentOrgAttr, and the user
     * attributes are named belongOrgAttr and extBelongOrgAttr.
     */
    @Column(name = "organizationPrefix")
    private String organizationPrefix;

    @Column(name = "organizationUserPrefix")
    private String organizationUserPrefix;

    @Column(name = "organizationExtUserPrefix")
    private String organizationExtUserPrefix;

    @Column(name = "parentOrgFormula")
    private String parentOrgFormula;

    @Column(name = "userOrgFormula")
    private String userOrgFormula;

    @Column(name = "extUserOrgFormula")
    private String extUserOrgFormula;

    @Column(name = "parentOrgAttr")
    private String parentOrgAttr;

    @Column(name = "belongOrgAttr")
    private String belongOrgAttr;

    @Column(name = "extBelongOrgAttr")
    private String extBelongOrgAttr;

    @Override
    public int compare(LdapOrgMappingEntity arg1, LdapOrgMappingEntity arg2) {
        // Orders by ldapServerId with String.compareTo, character by character. A null key in
        // either argument throws NullPointerException.
        return arg1.getLdapServerId().compareTo(arg2.getLdapServerId());
    }

    @Override
    public String toString() {
        // Prints all twelve fields, but not in declaration order, and some labels lack a separator
        // (for example "organizationPrefix" runs into "organizationUserPrefix:"). Use it for logs
        // and do not parse it.
        return "ldapServerId:" + ldapServerId + "," + "modelName" + modelName + ",modelDesc" + modelDesc + ","
                + "organizationPrefix" + organizationPrefix + "organizationUserPrefix:" + organizationUserPrefix + ""
                + ",parentOrgFormula" + parentOrgFormula + ",userOrgFormula" + userOrgFormula
                + "parentOrgAttr:" + parentOrgAttr + ",belongOrgAttr" + belongOrgAttr + ",extBelongOrgAttr"
                + extBelongOrgAttr + ",extUserOrgFormula" + extUserOrgFormula + "organizationExtUserPrefix:"
                + organizationExtUserPrefix;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelDesc() {
        return modelDesc;
    }

    public String getOrganizationPrefix() {
        return organizationPrefix;
    }

    public String getOrganizationUserPrefix() {
        return organizationUserPrefix;
    }

    public String getOrganizationExtUserPrefix() {
        return organizationExtUserPrefix;
    }

    public String getParentOrgFormula() {
        return parentOrgFormula;
    }

    public String getUserOrgFormula() {
        return userOrgFormula;
    }

    public String getExtUserOrgFormula() {
        return extUserOrgFormula;
    }

    public String getParentOrgAttr() {
        return parentOrgAttr;
    }

    public String getBelongOrgAttr() {
        return belongOrgAttr;
    }

    public String getExtBelongOrgAttr() {
        return extBelongOrgAttr;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelDesc(String modelDesc) {
        this.modelDesc = modelDesc;
    }

    public void setOrganizationPrefix(String organizationPrefix) {
        this.organizationPrefix = organizationPrefix;
    }

    public void setOrganizationUserPrefix(String organizationUserPrefix) {
        this.organizationUserPrefix = organizationUserPrefix;
    }

    public void setOrganizationExtUserPrefix(String organizationExtUserPrefix) {
        this.organizationExtUserPrefix = organizationExtUserPrefix;
    }

    public void setParentOrgFormula(String parentOrgFormula) {
        this.parentOrgFormula = parentOrgFormula;
    }

    public void setUserOrgFormula(String userOrgFormula) {
        this.userOrgFormula = userOrgFormula;
    }

    public void setExtUserOrgFormula(String extUserOrgFormula) {
        this.extUserOrgFormula = extUserOrgFormula;
    }

    public void setParentOrgAttr(String parentOrgAttr) {
        this.parentOrgAttr = parentOrgAttr;
    }

    public void setBelongOrgAttr(String belongOrgAttr) {
        this.belongOrgAttr = belongOrgAttr;
    }

    public void setExtBelongOrgAttr(String extBelongOrgAttr) {
        this.extBelongOrgAttr = extBelongOrgAttr;
    }
}
