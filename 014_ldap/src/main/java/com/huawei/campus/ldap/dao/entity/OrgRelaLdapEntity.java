/*
 * Records which LDAP object, identified by guid, newGuid and dn, a local user group (orgId) was
 * synchronized from on a given LDAP server. The named native queries join the user-group table to
 * this relation table on orgId and return ExLdapOrganization rows. One of them instead returns
 * only the group ids that belong to a server. In the first query, A.bsid like C.bsid || '-_____'
 * matches groups whose bsid is the parent's bsid plus a hyphen and exactly five more characters.
 * For example, with a parent of "00001", "00001-00002" matches but "00001-00002-00003" does not.
 * The entity is also serialized to JSON through the shared Gson instance.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;

import org.hibernate.annotations.NamedQueries;
import org.hibernate.annotations.NamedQuery;
import org.hibernate.annotations.TypeDef;

/**
 * 用户组关联ldap实体类
 * 
 */
@Entity
@Table(name = "t_campus_thirdauth_orgrelaldap")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
@NamedNativeQueries({
    // 查询同步过LDAP的用户组及对应的关联信息（包含用户组名、ID、dn等）
    @NamedNativeQuery(name = "OrgRelaLdap.getExLdapOrganizationByOrgAndServer", query = "select "
        + "A.id, A.bsid, A.name, A.address, A.orderId, A.postalCode, A.adminEmail, B.newGuid,"
        + "B.guid, A.tenantId, A.description, B.dn from t_campus_usermgr_usergroup A inner join "
        + "t_campus_usermgr_usergroup C ON C.id = :parentOrgId "
        + "and A.bsid like (C.bsid || '-_____') inner join t_campus_thirdauth_orgrelaldap B ON "
        + "A.id = B.orgId "
        + " where (B.ldapServerId = :ldapServerId)",
        resultClass = com.huawei.campus.ldap.dao.entity.ExLdapOrganization.class),
    // 根据guid查询组织
    @NamedNativeQuery(name = "OrgRelaLdap.getLdapOrganizationByOrgGuid", query = "select "
        + "A.id, A.bsid, A.name, A.address, A.orderId, A.postalCode, A.adminEmail, B.newGuid, B.guid, "
        + "A.tenantId, A.description, B.dn from t_campus_usermgr_usergroup "
        + "A inner join t_campus_thirdauth_orgrelaldap B ON A.id = B.orgId "
        + "where (B.guid = :guid)",
        resultClass = com.huawei.campus.ldap.dao.entity.ExLdapOrganization.class),
    // 根据ladpServerId查询对应的用户组ID
    @NamedNativeQuery(name = "OrgRelaLdap.QuerySyncedOrgIdsByLdapServerId", query = "select orgId from "
        + "t_campus_thirdauth_orgrelaldap WHERE ldapServerId = :ldapServerId"),
    // 根据ldap服务器id和guid列表查询组织
    @NamedNativeQuery(name = "OrgRelaLdap.getLdapOrganizationInOrgGuid", query = "select "
        + "A.id, A.bsid, A.name, A.address, A.orderId, A.parentId, A.postalCode, A.adminEmail, B.id as relId, "
        + "B.newGuid, B.guid, "
        + "A.tenantId, A.description, B.dn from t_campus_usermgr_usergroup "
        + "A inner join t_campus_thirdauth_orgrelaldap B ON A.id = B.orgId "
        + "where (B.ldapServerId = :ldapServerId and B.guid in :guids)",
        resultClass = com.huawei.campus.ldap.dao.entity.ExLdapOrganization.class) })
@NamedQueries({
    // This HQL query uses the entity name and its property names, not the column names. Renaming
    // OrgRelaLdapEntity, orgId or ldapServerId therefore requires changing this string as well. It
    // returns one orgId per relation row that has the given server id.
    @NamedQuery(name = "OrgRelLdap.NamedQuery.QuerySyncedOrgIdsByLdapServerId", query = "select orgId from "
        + "OrgRelaLdapEntity where ldapServerId = :ldapServerId")
})
public class OrgRelaLdapEntity implements Serializable, Comparator<OrgRelaLdapEntity> {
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
    private String ldapServerId;

    /**
     * 关联用户组
     */
    private String orgId;

    /**
     * 关联用户组guid
     */
    private String guid;

    /**
     * 新关联用户组guid
     */
    private String newGuid;

    /**
     * ldap dn
     */
    private String dn;

    /**
     * 转换为JSON字符串.
     * 
     * @return json字符串.
     */
    public String convertToJson() {
        // Serializes all six fields through the shared GeneralConstants.GSON instance, including
        // dn. The id field is written under the key "id", as set by its SerializedName annotation.
        return GeneralConstants.GSON.toJson(this);
    }

    @Override
    public int compare(OrgRelaLdapEntity o1, OrgRelaLdapEntity o2) {
        // Orders the entities by id in natural String order. A null id on the first entity, or a
        // null argument passed to compareTo, stops the comparison with an exception.
        return o1.getId().compareTo(o2.getId());
    }

    @Override
    public String toString() {
        // dn is not part of this text. There is also no separator between the guid value and the
        // "newGuid:" label, so a guid "g1" and newGuid "g2" come out as "guidg1newGuid:g2".
        return new StringBuilder().append("id:").append(this.id).append(",").append("ldapServerId")
            .append(this.ldapServerId).append(",").append("orgId").append(this.orgId).append(",").append("guid")
            .append(this.guid).append("newGuid:").append(this.newGuid).toString();
    }

    public String getId() {
        return this.id;
    }

    public String getLdapServerId() {
        return this.ldapServerId;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public String getGuid() {
        return this.guid;
    }

    public String getNewGuid() {
        return newGuid;
    }

    public String getDn() {
        return dn;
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

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setNewGuid(String newGuid) {
        this.newGuid = newGuid;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }
}
