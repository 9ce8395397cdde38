/*
 * Check result for one tenant resource: its status string and an int total that defaults to 0.
 */
package com.huawei.campus.acm.branchlicensemgr.model.insightdto;

import java.io.Serializable;

import lombok.Data;

@Data
public class InsightCheckObj implements Serializable {
    private String resourceId;
    private String resourceStatus;
    private String tenantId;
    private int totalNum;
}
