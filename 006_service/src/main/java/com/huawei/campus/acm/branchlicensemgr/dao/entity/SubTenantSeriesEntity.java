/*
 * Maps table campus_lsn_tenant_series to an entity that holds an int status for one pair of tenant
 * and series.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_tenant_series")
public class SubTenantSeriesEntity implements Serializable {
    @Id
    private String id;
    private String series;
    private int status;
    private String tenantId;
}
