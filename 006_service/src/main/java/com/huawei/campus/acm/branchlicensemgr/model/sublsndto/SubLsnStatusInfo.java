/*
 * A tenant's list of status counts, with a separate int total that is not derived from the list.
 */
package com.huawei.campus.acm.branchlicensemgr.model.sublsndto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SubLsnStatusInfo implements Serializable {
    private List<SubLsnStatusDto> subLsnStatusDtoList;
    private String tenantId;
    private int totalNum;
}
