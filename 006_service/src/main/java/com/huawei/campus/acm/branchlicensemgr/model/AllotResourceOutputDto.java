/*
 * Lombok data holder for one tenant's resource allotment in one series: used and remaining counts
 * as longs, plus an id and an int status.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class AllotResourceOutputDto implements Serializable {
    private String id;
    private long remainQuantity;
    private String series;
    private int status;
    private String tenantId;
    /**
     * Typed as Object, unlike the long counts beside it, so readers must check the type before
     * casting.
     */
    private Object totalQuantity;
    private long usedQuantity;
}
