/*
 * Maps table campus_lsn_consume to an entity that records an int amount of a tenant's series at a
 * long time, tagged with an int consume type.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_consume")
public class SubscribeLsnConsumeEntity implements Serializable {
    private int consumeType;
    @Id
    private String id;
    private int num;
    private String series;
    private String tenantId;
    private long time;
}
