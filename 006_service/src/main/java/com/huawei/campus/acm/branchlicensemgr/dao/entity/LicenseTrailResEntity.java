/*
 * Maps table campus_lsn_trial_res to an entity that tracks, per tenant and device ESN, a license
 * series, its status, an online time and a total trial count.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_trial_res")
public class LicenseTrailResEntity implements Serializable {
    private String esn;
    @Id
    private String id;
    private String licenseSeries;
    private String licenseStatus;
    private long onlineTime;
    private String tenantId;
    private int totalTrialNum;
}
