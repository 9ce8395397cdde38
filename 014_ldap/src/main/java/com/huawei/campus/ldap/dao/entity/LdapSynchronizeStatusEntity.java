/*
 * Stores, for each pair of LDAP server id and node IP, a synchronization status code and the time
 * it last changed, in t_campus_thirdauth_ldapsynchronizestatus. The named HQL update rewrites
 * status and lastUpdateTime only for rows that match both the server id and the node IP, so it
 * changes nothing unless such a row already exists. Lombok generates the getters, setters and
 * toString.
 */
package com.huawei.campus.ldap.dao.entity;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.NamedQueries;
import org.hibernate.annotations.NamedQuery;
import org.hibernate.annotations.TypeDef;

/**
 * Description: LDAP Server Synchronization Status
 */
@NamedQueries(value = {
    @NamedQuery(name = "LdapMgr.updateLdapSyncStatusEntity",
                query = "update com.huawei.campus.ldap.dao.entity.LdapSynchronizeStatusEntity "
                    + "set status = :status, lastUpdateTime = :lastUpdateTime "
                    + "where ldapServerId = :ldapServerId and nodeIp = :nodeIp")
})
@Entity
@Table(name = "t_campus_thirdauth_ldapsynchronizestatus")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
@Getter
@Setter
@ToString
public class LdapSynchronizeStatusEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    private String id;
    private String ldapServerId;
    private String nodeIp;
    private int status;
    private long lastUpdateTime;
}
