/*
 * For one tenant and series, gives how many units failed; the count is 0 when unset.
 */
package com.huawei.campus.acm.branchlicensemgr.model.lsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class LsnApplyOutputDto implements Serializable {
    private int failureNum;
    private String seriesName;
    private String tenantId;
}
