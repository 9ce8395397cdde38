/*
 * Maps table campus_lsn_insight_notify to an entity that holds a tenant's notify type and status
 * for one resource ID and serial number.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_insight_notify")
public class InsightNotifyStatusEntity implements Serializable {
    @Id
    private String id;
    private String notifyType;
    private String resourceId;
    private String serialNo;
    private String status;
    private String tenantId;
}
