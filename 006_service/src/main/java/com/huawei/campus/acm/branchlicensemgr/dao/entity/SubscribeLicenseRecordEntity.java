/*
 * Maps table campus_lsn_record to one record for a code: tenant, operator, product, device ESN,
 * serial number, software ID, version, time, a nullable success flag and a fail reason.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_record")
public class SubscribeLicenseRecordEntity implements Serializable {
    private String code;
    private String esn;
    private String failReason;
    @Id
    private String id;
    private String operator;
    private String product;
    private String serialNo;
    private String softwareID;
    private Boolean success;
    private String tenantId;
    private long time;
    private String version;
}
