/*
 * Maps table campus_lsn_series to an entity that links a serial number to a series, with total and
 * used counts.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_series")
public class BranchLicenseSeriEntity implements Serializable {
    @Id
    private String id;
    private String serialNo;
    private String series;
    /**
     * Both counts are stored as strings, so any arithmetic on them needs parsing first.
     */
    private String totalNum;
    private String usedNum;
}
