/*
 * Maps table campus_lsn_cloud_bill to one bill row: tenant, bill type, notify type, and a resource
 * ID with its int count.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_cloud_bill")
public class CloudLicenseBillEntity implements Serializable {
    private String billType;
    @Id
    private String id;
    private String notifyType;
    private String resourceId;
    private int resourceNum;
    private String tenantId;
}
