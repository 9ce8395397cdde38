/*
 * Reports how many units of one resource a tenant uses, as an int.
 */
package com.huawei.campus.acm.branchlicensemgr.model.insightdto;

import java.io.Serializable;

import lombok.Data;

@Data
public class InSightLicenseInfo implements Serializable {
    private String resourceId;
    private String tenantId;
    private int usedNum;
}
