/*
 * JPA entity for t_campus_thirdauth_ldaprolemapping, where each row maps to a role for one LDAP
 * server and carries an integer priority and integer match types. Named native queries on the
 * class do four jobs: rewrite a mapping, move priorities within a server, set match types in bulk,
 * and join mappings to their sync conditions, which yields LdapRoleMappingAndRelaAttr rows.
 * Instances compare by id, and toString prints every field for logging.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;

/**
 * ldap rolemapping entity
 */

@NamedNativeQueries({
    // Rewrites every column except id, including ldapServerId and priority, so the caller must
    // pass the current priority to keep the order. The priority queries declared below mirror
    // those on LdapOrgAssociationEntity, applied to the role mapping table.
    @NamedNativeQuery(name = "updateRoleMappingByID",
    query = "update t_campus_thirdauth_ldaprolemapping set ldapServerId =:ldapServerId,"
            + " roleId =:roleId, name =:name, priority =:priority,"
            + "matchType =:matchType, roleMatchType =:roleMatchType, roleName =:roleName where id =:id"),

    @NamedNativeQuery(name = "updateRoleMappingDesc",
        query = "update t_campus_thirdauth_ldaprolemapping set priority = (priority - 1) "
                + "where ldapServerId =:ldapSerId and priority in (:changedPriority) "),

    @NamedNativeQuery(name = "updateRoleMappingAsc",
        query = "update t_campus_thirdauth_ldaprolemapping set priority = (priority + 1) "
                + "where ldapServerId =:ldapSerId and priority in (:changedPriority) "),

    @NamedNativeQuery(name = "batchUpdateRoleMatchTypeByLdapServerId",
        query = "update t_campus_thirdauth_ldaprolemapping set "
                + "roleMatchType =:roleMatchTypePara where ldapServerId =:ldapServerId and roleMatchType < 3"),
    @NamedNativeQuery(name = "updateLdapServerRoleMatchTypeById",
        query = "update t_campus_thirdauth_ldapserver set roleMatchType =:roleMatchType where "
                + "id =:id "),
    @NamedNativeQuery(name = "updateRoleMappingPriorityInDelete",
        query = "update t_campus_thirdauth_ldaprolemapping set priority = (priority - :changedPriority) where "
                + "ldapServerId =:ldapServerId and priority > :lowPriority "
                + " and priority < :highPriority"),

    @NamedNativeQuery(name = "updateRoleMappingHighPriority",
        query = "update t_campus_thirdauth_ldaprolemapping set priority = (priority - :changedPriority) where "
                + "ldapServerId =:ldapServerId and priority > :lowPriority "),
    @NamedNativeQuery(name = "updateRoleMappingDestPriority",
        query = "update t_campus_thirdauth_ldaprolemapping set priority =:destPriority where "
                + "id =:id "),

    @NamedNativeQuery(name = "Ldaprolemapping.LdapRoleMappingAndRelaAttr",
        query = "select B.id, B.LDAPORGASSOCIATIONID, A.ldapServerId, A.roleId, A.name, A.priority, A.matchType, "
                + " A.roleMatchType, A.roleName, B.attribute, B.relation, B.condiValue, B.relateType from "
                + "t_campus_thirdauth_ldaprolemapping A inner join t_campus_thirdauth_ldapsyncondi B on "
                + "A.id = B.LDAPORGASSOCIATIONID WHERE A.ldapServerId = :ldapServerId",
        resultClass = LdapRoleMappingAndRelaAttr.class)
})
@Entity
@Table(name = "t_campus_thirdauth_ldaprolemapping")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class LdapRoleMappingEntity implements Serializable, Comparator<LdapRoleMappingEntity> {
    private static final long serialVersionUID = 1L;

    // Condition rows point to a mapping through this id in their LDAPORGASSOCIATIONID column,
    // which is the join key in Ldaprolemapping.LdapRoleMappingAndRelaAttr.
    @Id
    @SerializedName("id")
    private String id;

    // The join query filters on this column, so it returns the mappings of exactly one server.
    private String ldapServerId;

    private String roleId;

    private String name;

    // Ordering rank within one server. updateRoleMappingHighPriority subtracts changedPriority
    // from every row above lowPriority: with low=3 and changed=1, rows 4 and 5 become 3 and 4. The
    // InDelete variant also stops below highPriority, and the Desc and Asc variants move only the
    // listed values by one. None of them enforces distinct values.
    private int priority;

    private int matchType;

    // batchUpdateRoleMatchTypeByLdapServerId overwrites only rows whose value is below 3. With
    // roleMatchTypePara=1, rows holding 0, 1 or 2 become 1, and a row holding 3 keeps it.
    // updateLdapServerRoleMatchTypeById, though declared here, writes the column of the same name
    // in the ldapserver table, by server id.
    private int roleMatchType;

    private String roleName;

    @Override
    public int compare(LdapRoleMappingEntity arg1, LdapRoleMappingEntity arg2) {
        // Compares ids with String.compareTo, so the order is lexicographic. A null id throws
        // NullPointerException.
        return arg1.getId().compareTo(arg2.getId());
    }

    @Override
    public String toString() {
        // Concatenates all eight fields. There is no comma before "priority:", so name and
        // priority run together. Use it for logs and do not parse it.
        return "id:" + id + "," + "ldapServerId" + ldapServerId + ",roleId" + roleId + ",name" + name + ""
                + "priority:"
                + priority + ",matchType" + matchType + ",roleMatchType" + roleMatchType + ",roleName" + roleName;
    }

    public String getId() {
        return id;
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

    public void setId(String id) {
        this.id = id;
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
}
