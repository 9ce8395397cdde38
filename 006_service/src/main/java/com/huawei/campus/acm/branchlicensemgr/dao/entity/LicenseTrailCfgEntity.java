/*
 * Maps table campus_lsn_trial_cfg to an entity that sets an int trial count for a license series
 * and model.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_trial_cfg")
public class LicenseTrailCfgEntity implements Serializable {
    @Id
    private String id;

    private String licenseSeries;
    private String model;
    private int trialNum;
}
