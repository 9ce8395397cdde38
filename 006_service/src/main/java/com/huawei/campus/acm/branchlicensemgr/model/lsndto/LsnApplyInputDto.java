/*
 * Request to apply seriesNum units of a series for a tenant, with three boolean flags that default
 * to false.
 */
package com.huawei.campus.acm.branchlicensemgr.model.lsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class LsnApplyInputDto implements Serializable {
    private boolean forceCheck;
    private boolean forceDeduct;
    private String seriesName;
    private int seriesNum;
    private String tenantId;
    private boolean traditionalDev;
}
