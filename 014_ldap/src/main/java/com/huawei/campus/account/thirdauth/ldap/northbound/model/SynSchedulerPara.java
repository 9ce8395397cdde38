/*
 * Holds scheduler settings as Integer fields: enable, status, hour, minute, synUserForSchedule and
 * syncScheduleType. SyncTypePara nests it.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * SynSchedulerPara
 */
@Data
public class SynSchedulerPara {
    private Integer enable;
    private Integer hour;
    private Integer minute;
    private Integer status;
    private Integer synUserForSchedule;
    private Integer syncScheduleType;
}
