package com.huawei.campus.ldap.model.obj;

import lombok.Data;

/**
 * LdapSynchronizeSchedulerObj, as sent to and taken from the auth engine, with the fields of its entity
 */
@Data
public class LdapSynchronizeSchedulerObj {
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
