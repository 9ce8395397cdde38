/*
 * JPA entity for one row of t_campus_thirdauth_ldapfilterdn, holding its id, the id of its LDAP
 * server, an integer type and a source DN. It is also a Comparator that orders instances by id,
 * and toString joins all four fields for logging.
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
 * ldap filterdn entity
 */
@Entity
@Table(name = "t_campus_thirdauth_ldapfilterdn")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class LdapFilterDnEntity implements Serializable, Comparator<LdapFilterDnEntity> {
    private static final long serialVersionUID = 1L;

    @Id
    @SerializedName("id")
    private String id;

    @Column(name = "ldapServerId")
    private String ldapServerId;

    @Column(name = "type")
    private int type;

    @Column(name = "sourceDn")
    private String sourceDn;

    @Override
    public int compare(LdapFilterDnEntity arg1, LdapFilterDnEntity arg2) {
        // Compares ids with String.compareTo, so the order is by character and not by number ("10"
        // sorts before "9"). A null id in either argument throws NullPointerException.
        return arg1.getId().compareTo(arg2.getId());
    }

    @Override
    public String toString() {
        // Only the id label has a colon, so the text runs together, as in "ldapServerIdabc,type1".
        // Use it for logs and do not parse it.
        return "id:" + id + "," + "ldapServerId" + ldapServerId + "," + "type" + type + "," + "sourceDn" + sourceDn;
    }

    public String getId() {
        return id;
    }

    public String getLdapServerId() {
        return ldapServerId;
    }

    public int getType() {
        return type;
    }

    public String getSourceDn() {
        return sourceDn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSourceDn(String sourceDn) {
        this.sourceDn = sourceDn;
    }
}
