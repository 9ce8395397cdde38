/*
 * Maps one row of the per-group LDAP settings table, which stores the login options that one LDAP
 * server applies to one user group. Hibernate loads and saves it through the JPA annotations, and
 * Gson writes the id under the key "id". The rest of the class is plain getters and setters, a
 * comparison by id and a text form used for logging.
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
 * 描述说明：存放应用至用户组，以组为单位的ldap配置。
 * <br>
 */
@Entity
@Table(name = "t_campus_thirdauth_nosynldaporg")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class NoSynLdapOrgEntity implements Serializable, Comparator<NoSynLdapOrgEntity> {
    /**
     * 序列化
     */
    private static final long serialVersionUID = 1L;

    /**
     * 关联id
     */
    @Id
    @SerializedName(value = "id")
    private String id;

    /**
     * 关联ldap服务器id
     */
    @Column(name = "ldapServerId")
    private String ldapServerId;

    /**
     * 关联的用户组，表示该服务器不同的Org上应用不同的ladp配置
     */
    @Column(name = "orgId")
    private String orgId;

    /**
     * 用户组的映射，对Org的orgPath
     */
    @Column(name = "userGroupPath")
    private String userGroupPath;

    /**
     * 登录方式
     */
    @Column(name = "loginType")
    private int loginType;

    /**
     * 强制PKI认证
     */
    @Column(name = "forcePkiAuth")
    private int forcePkiAuth;

    /**
     * tacacs标识
     */
    @Column(name = "tacacsLoginFlag")
    private Integer tacacsLoginFlag;

    /**
     * Orders two entities by the natural String order of their ids, so "a1" sorts before "b2".
     * Both ids must be non-null, because compareTo is called on the first id and is given the
     * second.
     */
    @Override
    public int compare(NoSynLdapOrgEntity o1, NoSynLdapOrgEntity o2) {
        return o1.getId().compareTo(o2.getId());
    }

    @Override
    public String toString() {
        // Only id, ldapServerId, orgId, loginType and tacacsLoginFlag are written; userGroupPath
        // and forcePkiAuth never appear in the text. Every label except "id:" is followed directly
        // by its value, with no separator.
        StringBuilder sb = new StringBuilder();
        sb.append("id:").append(this.id).append(",");
        sb.append("ldapServerId").append(this.ldapServerId).append(",");
        sb.append("orgId").append(this.orgId).append(",");
        sb.append("loginType").append(this.loginType).append(",");
        sb.append("tacacsLoginFlag").append(this.tacacsLoginFlag);

        return sb.toString();
    }

    public String getId() {
        return id;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUserGroupPath() {
        return userGroupPath;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getForcePkiAuth() {
        return forcePkiAuth;
    }

    /**
     * tacacsLoginFlag is an Integer, so it can be null when the column is empty. loginType and
     * forcePkiAuth are int fields, so they default to 0 instead.
     */
    public Integer getTacacsLoginFlag() {
        return tacacsLoginFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserGroupPath(String userGroupPath) {
        this.userGroupPath = userGroupPath;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setForcePkiAuth(int forcePkiAuth) {
        this.forcePkiAuth = forcePkiAuth;
    }

    public void setTacacsLoginFlag(Integer tacacsLoginFlag) {
        this.tacacsLoginFlag = tacacsLoginFlag;
    }
}
