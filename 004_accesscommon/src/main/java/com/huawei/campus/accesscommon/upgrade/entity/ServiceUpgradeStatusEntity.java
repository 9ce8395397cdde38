/*
 * JPA entity recording, per service name, an upgrade status code together with source and target
 * version strings; the DAO reads it back by service name.
 */
package com.huawei.campus.accesscommon.upgrade.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Upgrade status of one service (see UpgradeStatus for the status values).
 */
@Entity
@Table(name = "t_campus_service_upgrade_status")
public class ServiceUpgradeStatusEntity implements Serializable {
    private static final long serialVersionUID = 1874260398416652230L;

    @Id
    private String id;

    /**
     * Lookup key of the DAO; an unknown or empty name yields no row.
     */
    private String serviceName;

    /**
     * Holds the int code of an UpgradeStatus value. The tests show that UPGRADING and SUCCESS
     * codes count as needing no upgrade, while INIT and FAIL do not.
     */
    private int status;

    private String sourceVersion;

    private String targetVersion;

    public String getId() {
        return id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getStatus() {
        return status;
    }

    public String getSourceVersion() {
        return sourceVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSourceVersion(String sourceVersion) {
        this.sourceVersion = sourceVersion;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }
}
