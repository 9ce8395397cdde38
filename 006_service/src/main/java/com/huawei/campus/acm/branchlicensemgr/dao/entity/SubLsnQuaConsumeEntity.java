/*
 * Maps table campus_lsn_qua_consume to an entity that records a tenant's consumption of a series
 * at a long time, with the number kept as a string.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_qua_consume")
public class SubLsnQuaConsumeEntity implements Serializable {
    @Id
    private String id;
    private String num;
    private String series;
    private String tenantId;
    private long time;
}
