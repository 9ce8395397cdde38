/*
 * One license code entry; mode, type and period are Integer, so each may be null rather than 0.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LicenseCode implements Serializable {
    private String enDesc;
    private Integer mode;
    private String series;
    private String seriesCode;
    private Integer type;
    private Integer validatePeriod;
    private String zhDesc;
}
