/*
 * Maps table campus_lsn_esn to an entity that pairs a device ESN with an IP address and an int
 * priority.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_esn")
public class BranchLicenseEsnEntity implements Serializable {
    private String esn;
    @Id
    private String id;
    private String ip;
    private int priority;
    /**
     * Leaves id null and priority 0; JPA loads rows through the no-argument constructor below.
     */
    public BranchLicenseEsnEntity(String ip, String esn) {
        this.ip = ip;
        this.esn = esn;
    }
    public BranchLicenseEsnEntity() {
    }
}
