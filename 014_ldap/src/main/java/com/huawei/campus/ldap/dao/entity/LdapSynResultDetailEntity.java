/*
 * Maps one row of t_campus_thirdauth_ldapsynresultdetail: the outcome of syncing one named
 * directory entry, with its dn, type, result code, failure reason and operation type, linked both
 * to a server and to a parent sync result. The named native query reads all detail rows for a
 * single syncResultId, and its select names every mapped column. The bulk deletes for this table
 * are declared on LdapServerEntity and match either ldapServerId or a list of syncResultIds.
 * Instances sort by id through the Comparator implementation.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;

/**
 * LdapSynResultDetailEntity 数据库实体
 *
 */
@NamedNativeQueries(@NamedNativeQuery(name = "LdapSyncResultDetail.QueryEntityBySyncResultId",
        query = "select ID, LDAPSERVERID, SYNCRESULTID, TYPE, NAME, SYNCRESULT, DN, SYNCFAILEDREASON, OPERTYPE "
                + "from t_campus_thirdauth_ldapsynresultdetail where syncResultId = :syncResultId"))
@Entity
@Table(name = "t_campus_thirdauth_ldapsynresultdetail")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class LdapSynResultDetailEntity implements Serializable, Comparator<LdapSynResultDetailEntity>
{
    private static final long serialVersionUID = 1L;

    /**
     * Primary key with no generator, so the id must be set before persisting; compare also
     * requires it non-null.
     */
    @Id
    @SerializedName("id")
    private String id;

    @Column(name = "ldapServerId")
    private String ldapServerId;

    /**
     * Parent result id; QueryEntityBySyncResultId binds one value to it, while
     * deleteLdapSynResultDetailByResultId on LdapServerEntity matches it against a collection.
     */
    @Column(name = "syncResultId")
    private String syncResultId;

    /**
     * type, syncResult and operType are primitive ints: they start at 0 on a new instance and
     * cannot hold SQL NULL, so a stored 0 looks the same as a value never set.
     */
    @Column(name = "type")
    private int type;

    @Column(name = "name")
    private String name;

    @Column(name = "syncResult")
    private int syncResult;

    @Column(name = "dn")
    private String dn;

    @Column(name = "syncFailedReason")
    private String syncFailedReason;

    @Column(name = "operType")
    private int operType;

    /**
     * Orders details by id with String.compareTo, lexicographically, so "10" sorts before "9"; a
     * null id throws NullPointerException.
     */
    @Override
    public int compare(LdapSynResultDetailEntity o1, LdapSynResultDetailEntity o2)
    {
        return o1.getId().compareTo(o2.getId());
    }

    /**
     * Prints every field except operType; a null string field shows as the text null.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("id:").append(this.id)
                .append(",ldapServerId").append(this.ldapServerId)
                .append(",syncResultId").append(this.syncResultId)
                .append(",type").append(this.type)
                .append("name:").append(this.name)
                .append(",syncResult").append(this.syncResult)
                .append(",dn").append(this.dn)
                .append("syncFailedReason:").append(this.syncFailedReason);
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

    public String getSyncResultId()
    {
        return this.syncResultId;
    }

    public int getType()
    {
        return this.type;
    }

    public String getName()
    {
        return this.name;
    }

    public int getSyncResult()
    {
        return this.syncResult;
    }

    public String getDn()
    {
        return this.dn;
    }

    public String getSyncFailedReason()
    {
        return this.syncFailedReason;
    }

    /**
     * The operation code is read only through this getter, since toString does not print it.
     */
    public int getOperType()
    {
        return this.operType;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLdapServerId(String ldapServerId)
    {
        this.ldapServerId = ldapServerId;
    }

    public void setSyncResultId(String syncResultId)
    {
        this.syncResultId = syncResultId;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSyncResult(int syncResult)
    {
        this.syncResult = syncResult;
    }

    public void setDn(String dn)
    {
        this.dn = dn;
    }

    public void setSyncFailedReason(String syncFailedReason)
    {
        this.syncFailedReason = syncFailedReason;
    }

    /**
     * Stored as given with no range check; the value does not appear in toString output.
     */
    public void setOperType(int operType)
    {
        this.operType = operType;
    }

    
}
