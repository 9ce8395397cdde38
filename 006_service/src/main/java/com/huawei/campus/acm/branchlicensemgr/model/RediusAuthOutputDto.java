/*
 * Reply for one tenant and series: an int license status and an int used count, both 0 when unset.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class RediusAuthOutputDto implements Serializable {
    private int licenseStatus;
    private String seriesName;
    private String tenantId;
    private int usedNum;
}
