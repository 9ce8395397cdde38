/*
 * Maps table campus_lsn_disable_strategy to an entity holding a tenant's disable flag, expected
 * end time and int longest arrears.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_disable_strategy")
public class SubLsnDisableStrategyEntity implements Serializable {
    private boolean disableFlag;
    private long expectEndTime;
    @Id
    private String id;
    private int longestArrears;
    private String tenantId;
}
