/*
 * Maps table campus_lsn_package to a named package: license series, type, description, default
 * flag, creator, tenant and a long creation time.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_package")
public class SubLsnPackageEntity implements Serializable {
    private long createTime;
    private String creator;
    private boolean defaultFlag;
    private String description;
    @Id
    private String id;
    private String licenseSeries;
    private String name;
    private String tenantId;
    private String type;
}
