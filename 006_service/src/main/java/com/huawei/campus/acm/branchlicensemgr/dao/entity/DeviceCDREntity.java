/*
 * Maps table campus_lsn_cdr to an entity that records a tenant's nullable Integer amount for a
 * device series and type at a long count time.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_cdr")
public class DeviceCDREntity implements Serializable {
    private Integer amount;
    private long countTime;
    private String deviceSeries;
    @Id
    private String id;
    private String tenantId;
    private String type;
}
