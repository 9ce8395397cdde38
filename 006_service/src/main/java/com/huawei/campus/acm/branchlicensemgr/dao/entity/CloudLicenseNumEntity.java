/*
 * Maps table campus_lsn_cloud_num to an entity that gives a tenant's int total and status for one
 * series, with a long expiry time.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_cloud_num")
public class CloudLicenseNumEntity implements Serializable {
    private long expiredTime;
    @Id
    private String id;
    private String series;
    private String status;
    private String tenantId;
    private int totalNum;
}
