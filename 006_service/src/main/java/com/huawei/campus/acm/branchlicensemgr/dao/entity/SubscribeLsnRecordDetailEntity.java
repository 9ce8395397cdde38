/*
 * Maps table campus_lsn_record_detail to one series line linked to a record by recordId, with
 * series code, int number, tenant and a nullable validity period.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_record_detail")
public class SubscribeLsnRecordDetailEntity implements Serializable {
    @Id
    private String id;
    private String recordId;
    private String series;
    private String seriesCode;
    private int seriesNo;
    private String tenantId;
    private Integer validatePeriod;
}
