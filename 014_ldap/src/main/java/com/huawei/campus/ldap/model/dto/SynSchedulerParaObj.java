/*
 * Mutable bean carrying schedule settings: an enable flag, a schedule type, an hour and minute,
 * and two further integer flags. Each setter stores its value as given, with no range check, so
 * hour and minute are not held to clock ranges here. Every field is a boxed Integer that stays
 * null until set, so a caller that unboxes one must handle null first.
 */
package com.huawei.campus.ldap.model.dto;

public class SynSchedulerParaObj {
    private Integer enable;

    private Integer syncScheduleType;

    /**
     * Any Integer is accepted, so a value such as 25 or -1 is kept unchanged.
     */
    private Integer hour;

    private Integer minute;

    private Integer synUserForSchedule;

    private Integer status;

    public Integer getEnable() {
        return enable;
    }

    public Integer getSyncScheduleType() {
        return syncScheduleType;
    }

    public Integer getHour() {
        return hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public Integer getSynUserForSchedule() {
        return synUserForSchedule;
    }

    public Integer getStatus() {
        return status;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setSyncScheduleType(Integer syncScheduleType) {
        this.syncScheduleType = syncScheduleType;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setSynUserForSchedule(Integer synUserForSchedule) {
        this.synUserForSchedule = synUserForSchedule;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
