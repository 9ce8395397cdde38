/*
 * A tenant's resource type and int count, with a Long time that may be null.
 */
package com.huawei.campus.acm.branchlicensemgr.model.lsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class LsnCheckDto implements Serializable {
    private int resNum;
    private String resourceType;
    private String tenantId;
    private Long time;
}
