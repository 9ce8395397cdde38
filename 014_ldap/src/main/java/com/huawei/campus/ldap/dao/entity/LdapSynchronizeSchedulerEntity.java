/*
 * JPA entity for the sync schedule, one row per LDAP server with ldapServerId as primary key. It
 * holds the enable flag, time of day, day of week, period, type and status. The named query
 * changes only the status column of the row with the given server id. Being a bulk update, it
 * bypasses entities already loaded in the persistence context, so those copies keep their old
 * status.
 */
package com.huawei.campus.ldap.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.NamedQueries;
import org.hibernate.annotations.NamedQuery;

/**
 * Description: LDAP Server Synchronization Scheduler, one row per LDAP server (keyed by its id)
 */
@NamedQueries(value = {
    @NamedQuery(name = "LdapMgr.updateLdapSynchronizeStatus",
                query = "update com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity "
                    + "set status = :status where ldapServerId = :ldapServerId")
})
@Entity
@Table(name = "t_campus_thirdauth_ldapsynchronizescheduler")
@Getter
@Setter
@ToString
public class LdapSynchronizeSchedulerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // Primary key, so a second schedule for the same server replaces the row rather than adding
    // one.
    @Id
    private String ldapServerId;
    private Integer enable;
    private Integer hour;
    private Integer minute;
    private Integer synUserForSchedule;
    private Integer status;
    private Integer type;
    private Integer dayOfWeek;
    private Long period;
}
