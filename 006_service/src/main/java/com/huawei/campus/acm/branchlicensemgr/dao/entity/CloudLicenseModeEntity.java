/*
 * Maps table campus_lsn_cloud_mode to an entity that stores a tenant's mode and status strings
 * with a long setting time.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_cloud_mode")
public class CloudLicenseModeEntity implements Serializable {
    @Id
    private String id;
    private String mode;
    private long settingTime;
    private String status;
    private String tenantId;
}
