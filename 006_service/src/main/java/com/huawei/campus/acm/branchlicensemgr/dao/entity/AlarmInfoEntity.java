/*
 * Maps table campus_lsn_alarm_info to an entity that holds a tenant's int threshold for a named
 * threshold item, plus an enable flag.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_alarm_info")
public class AlarmInfoEntity implements Serializable {
    @Id
    private String id;

    private String tenantId;
    private String alarmThresholdItem;
    private int threshold;
    private boolean enable;
}
