/*
 * Serializable holder of a mode, its setting time and a status; Lombok generates the accessors.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class CloudLicenseModeCacheEntity implements Serializable {
    private String mode;
    private Long settingTime;
    private String status;
}
