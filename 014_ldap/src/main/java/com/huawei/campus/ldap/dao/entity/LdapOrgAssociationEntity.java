/*
 * JPA entity for t_campus_thirdauth_ldaporgassociation, where each row binds one LDAP server to a
 * sync range: source DNs, OU and group conditions, a target organization, and an integer priority.
 * The class also registers named native queries with the persistence unit. Two of them load
 * LdapServerEntity rows, by server id or through a set of association ids. One rewrites a range's
 * descriptive columns. The rest move priority values within one server, or set a single row's
 * priority. Instances compare by id, and toString prints every field for logging.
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
 * ldap orgassociation entity
 */

@NamedNativeQueries({
    // Both select queries list the ldapserver columns by name and declare LdapServerEntity as
    // their result class, so a column added to or renamed in that entity must also change here.
    // updateSyncRangeByID, declared below, rewrites the DN, OU, group, organization and name
    // columns but leaves ldapServerId and priority alone, so priority only changes through the
    // dedicated priority queries.
    @NamedNativeQuery(name = "queryLdapServerByID",
        // CHECKSTYLE:OFF
        query = "select ID, TENANTID, SERVICENAME, TYPE, IP, PORT, BASEDN, SECONDARYIP, USERNAME, PASSWORD, TLSVERSION, CERCHECKENABLE, CERLASTLABEL, "
                + "CERCONTENT, CONNECTIONSIZE, TIMEOUT, DOMAINNAME, SHORTDOMAINNAME, SPNNAME, SPNPASSWORD, ACCOUNTNAMECODE, SYNTYPE, "
                + "AUTHPASSONLDAPMALFUNCTION, TLSENABLE, QUICKSYNENABLE, ACCOUNTFILTERTYPE, ROLEMATCHTYPE, LDAPMSCHAPV2ENABLE, "
                + "LDAPPWDENCRYPTIOMODE, USERPWKEY, DOMAINENABLE, DOMAIN, SYNCORG, SYNCACCOUNT, NOSYNCACCCACHETIME, "
                + "ENCRYPTIONENABLE, ENCRYPTIONMODETYPE, PASSWORDKEY, ENCODETYPE, CONNECTIONSTATUS, CRLCONTENT "
                + "from t_campus_thirdauth_ldapserver where id =:ldapServerId",

        resultClass = LdapServerEntity.class),

    @NamedNativeQuery(name = "queryLdapServerEntityBySyncRangeIds",
        query = "select ID, TENANTID, SERVICENAME, TYPE, IP, PORT, BASEDN, SECONDARYIP, USERNAME, PASSWORD, TLSVERSION, CERCHECKENABLE,"
                + " CERLASTLABEL, CERCONTENT, CONNECTIONSIZE, TIMEOUT, DOMAINNAME, SHORTDOMAINNAME, SPNNAME,"
                + " SPNPASSWORD, ACCOUNTNAMECODE, SYNTYPE, AUTHPASSONLDAPMALFUNCTION, TLSENABLE, QUICKSYNENABLE, "
                + "ACCOUNTFILTERTYPE, ROLEMATCHTYPE, LDAPMSCHAPV2ENABLE, LDAPPWDENCRYPTIOMODE, USERPWKEY, DOMAINENABLE, "
                + "DOMAIN, SYNCORG, SYNCACCOUNT, NOSYNCACCCACHETIME, ENCRYPTIONENABLE, ENCRYPTIONMODETYPE, PASSWORDKEY, "
                + "ENCODETYPE, CONNECTIONSTATUS, CRLCONTENT from t_campus_thirdauth_ldapserver where id in "
                + "(select ldapServerId from  t_campus_thirdauth_ldaporgassociation where id  in (:ids) )",

        resultClass = LdapServerEntity.class),
    @NamedNativeQuery(name = "updateSyncRangeByID",
        query = "update t_campus_thirdauth_ldaporgassociation set priorityName =:priorityName, "
                + "sourceUserDn =:sourceUserDn, sourceRootDn =:sourceRootDn, sourceDn =:sourceDn, "
                + "organizationId =:organizationId,localSourceDn =:localSourceDn, condiOu =:condiOu, "
                + "condiGroups =:condiGroups where id =:id"),
    @NamedNativeQuery(name = "updateSyncRangeDesc",
        query = "update t_campus_thirdauth_ldaporgassociation set priority = (priority - 1) "
                + "where ldapServerId =:ldapSerId and priority in (:changedPriority) "),

    @NamedNativeQuery(name = "updateSyncRangeAsc",
        query = "update t_campus_thirdauth_ldaporgassociation set priority = (priority + 1) "
                + "where ldapServerId =:ldapSerId and priority in (:changedPriority) "),

    @NamedNativeQuery(name = "updatePriorityInDelete",
        query = "update t_campus_thirdauth_ldaporgassociation set priority = (priority - :changedPriority) where "
                + "ldapServerId =:ldapServerId and priority > :lowPriority "
                + " and priority < :highPriority"),

    @NamedNativeQuery(name = "updateHighPriority",
        query = "update t_campus_thirdauth_ldaporgassociation set priority = (priority - :changedPriority) where "
                + "ldapServerId =:ldapServerId and priority > :lowPriority "),
    @NamedNativeQuery(name = "updateSyncRangeDestPriority",
        query = "update t_campus_thirdauth_ldaporgassociation set priority =:destPriority where "
                + "id =:id "), })

@Entity
@Table(name = "t_campus_thirdauth_ldaporgassociation")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class LdapOrgAssociationEntity implements Serializable, Comparator<LdapOrgAssociationEntity> {
    private static final long serialVersionUID = 1L;

    @Id
    @SerializedName("id")
    private String id;

    // The remaining fields have no @Column, so their column names come from the field names under
    // the configured naming strategy. The native queries above use the same names, such as
    // ldapServerId and priorityName.
    private String ldapServerId;

    private String priorityName;

    private String organizationId;

    // Ordering rank within one server. updateSyncRangeDesc and updateSyncRangeAsc move only the
    // listed priority values, by minus or plus one. updatePriorityInDelete subtracts
    // changedPriority from rows strictly between lowPriority and highPriority: with low=2, high=6
    // and changed=1, rows 3, 4 and 5 become 2, 3 and 4. updateHighPriority has no upper bound, and
    // updateSyncRangeDestPriority sets one row by id. None of these statements checks that
    // priorities stay distinct, so the order of calls decides that.
    private int priority;

    // This field and the DN and condition fields below are plain strings, and the entity does not
    // validate them.
    private String sourceUserDn;

    private String sourceRootDn;

    private String sourceDn;

    private String condiOu;

    private String condiGroups;

    // Integer rather than int, so the column may be null. updateSyncRangeByID binds it as
    // :localSourceDn.
    private Integer localSourceDn;

    @Override
    public int compare(LdapOrgAssociationEntity arg1, LdapOrgAssociationEntity arg2) {
        // Compares ids with String.compareTo, so the order is lexicographic. A null id throws
        // NullPointerException.
        return arg1.getId().compareTo(arg2.getId());
    }

    @Override
    public String toString() {
        // Concatenates all eleven fields. Labels and separators vary (there is no comma before
        // "priority:" or "sourceDn:"), so the text suits logs and should not be parsed.
        return "id:" + id + "," + "ldapServerId" + ldapServerId + ",priorityName" + priorityName + ""
                + ",organizationId"
                + organizationId
                + "priority:" + priority + ",sourceUserDn" + sourceUserDn + ",sourceRootDn" + sourceRootDn
                + "sourceDn:"
                + sourceDn + "," + "condiOu" + condiOu + ",condiGroups" + condiGroups + "," + "localSourceDn"
                + localSourceDn;
    }

    public String getId() {
        return id;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public String getPriorityName() {
        return priorityName;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public int getPriority() {
        return priority;
    }

    public String getSourceUserDn() {
        return sourceUserDn;
    }

    public String getSourceRootDn() {
        return sourceRootDn;
    }

    public String getSourceDn() {
        return sourceDn;
    }

    public String getCondiOu() {
        return condiOu;
    }

    public String getCondiGroups() {
        return condiGroups;
    }

    // May return null. Unboxing the result into an int would throw NullPointerException.
    public Integer getLocalSourceDn() {
        return localSourceDn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public void setPriorityName(String priorityName) {
        this.priorityName = priorityName;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSourceUserDn(String sourceUserDn) {
        this.sourceUserDn = sourceUserDn;
    }

    public void setSourceRootDn(String sourceRootDn) {
        this.sourceRootDn = sourceRootDn;
    }

    public void setSourceDn(String sourceDn) {
        this.sourceDn = sourceDn;
    }

    public void setCondiOu(String condiOu) {
        this.condiOu = condiOu;
    }

    public void setCondiGroups(String condiGroups) {
        this.condiGroups = condiGroups;
    }

    public void setLocalSourceDn(Integer localSourceDn) {
        this.localSourceDn = localSourceDn;
    }
}
