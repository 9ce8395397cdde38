/*
 * Maps table campus_licensemgr_mode to an entity that holds the license mode, a split flag and a
 * version selection.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_licensemgr_mode")
public class LicenseModeEntity implements Serializable {
    /** the one row of the licence mode */
    public static final String MODE_ID = "0";

    /**
     * The id defaults to MODE_ID, so a new instance keys that row without an explicit setId.
     */
    @Id
    private String id = MODE_ID;

    private String licenseMode;
    private boolean splitFlag;
    private String versionSelect;
}
