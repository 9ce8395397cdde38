/*
 * Maps one row of t_campus_thirdauth_ldapsyncondi, a sync condition made of an attribute, a
 * relation, a value and a relateType code, tied to a server through the LDAPORGASSOCIATIONID
 * column. LdapServerEntity's deleteLdapSynCondiByLdapServerId removes these rows by binding server
 * ids to that same column. The class also acts as a Comparator that orders conditions by id.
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

@Entity
@Table(name = "t_campus_thirdauth_ldapsyncondi")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class LdapSynCondiEntity implements Serializable, Comparator<LdapSynCondiEntity>
{
    private static final long serialVersionUID = 1L;

    @Id
    @SerializedName("id")
    private String id;

    /**
     * The field is ldapServerId but persists to LDAPORGASSOCIATIONID, the column the by-server
     * delete query filters on.
     */
    @Column(name = "LDAPORGASSOCIATIONID")
    private String ldapServerId;

    private String attribute;

    private String relation;

    private String condiValue;

    /**
     * Primitive int: a new instance starts at 0, and the field cannot hold SQL NULL.
     */
    private int relateType;

    /**
     * Compares ids with String.compareTo, so ordering is lexicographic, and a null id on either
     * argument throws NullPointerException.
     */
    @Override
    public int compare(LdapSynCondiEntity o1, LdapSynCondiEntity o2)
    {
        return o1.getId().compareTo(o2.getId());
    }

    /**
     * Prints every field; a null string field shows as the text null.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("id:").append(this.id)
                .append(",ldapServerId").append(this.ldapServerId)
                .append(",attribute").append(this.attribute)
                .append(",relation").append(this.relation)
                .append("condiValue:").append(this.condiValue)
                .append(",relateType").append(this.relateType);
        return sb.toString();
    }

    public String getId()
    {
        return this.id;
    }

    public String getLdapServerId()
    {
        return this.ldapServerId;
    }

    public String getAttribute()
    {
        return this.attribute;
    }

    public String getRelation()
    {
        return this.relation;
    }

    public String getCondiValue()
    {
        return condiValue;
    }

    public int getRelateType()
    {
        return this.relateType;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLdapServerId(String ldapServerId)
    {
        this.ldapServerId = ldapServerId;
    }

    public void setAttribute(String attribute)
    {
        this.attribute = attribute;
    }

    public void setRelation(String relation)
    {
        this.relation = relation;
    }

    public void setCondiValue(String condiValue)
    {
        this.condiValue = condiValue;
    }

    public void setRelateType(int relateType)
    {
        this.relateType = relateType;
    }
    
}
