/*
 * A page of SubLsnResInfoDto rows with a long total and counts per status.
 */
package com.huawei.campus.acm.branchlicensemgr.model.sublsndto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SubLsnResOutputDto implements Serializable {
    /**
     * The five status counts are Integer, so each may be null rather than 0.
     */
    private Integer arrears;
    private Integer expired;
    private Integer expiring;
    private Integer frozen;
    private List<SubLsnResInfoDto> licenseResourceInfos;
    private Integer normal;
    private long totalRecords;
}
