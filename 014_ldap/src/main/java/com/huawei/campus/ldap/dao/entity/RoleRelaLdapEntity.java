/*
 * Links one role (roleId) to the LDAP server it was synchronized from, as one row of the role
 * relation table. The named HQL query lists the role ids for a server, and convertToJson
 * serializes the entity through the shared Gson instance.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.NamedQueries;
import org.hibernate.annotations.NamedQuery;
import org.hibernate.annotations.TypeDef;

/**
 * 描述说明: 角色关联ldap实体类
 * <br>
 * 
 */
@Entity
@Table(name = "t_campus_thirdauth_rolerelaldap")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
@NamedQueries({
    // Refers to the entity by its class name and to the properties roleId and ldapServerId.
    // Renaming the class or those fields therefore requires changing this query text too.
    @NamedQuery(name = "RoleRelLdap.NamedQuery.QuerySyncedRoleIdsByLdapServerId", query = "select roleId from "
        + "RoleRelaLdapEntity where ldapServerId = :ldapServerId")
})
public class RoleRelaLdapEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @SerializedName(value = "id")
    private String id;
    private String roleId;
    private String ldapServerId;

    /**
     * JSON格式转换方法
     */
    public String convertToJson() {
        // Writes id, roleId and ldapServerId as JSON. The id field uses the key "id", as set by
        // its SerializedName annotation.
        return GeneralConstants.GSON.toJson(this);
    }

    public String getId() {
        return id;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }
}
