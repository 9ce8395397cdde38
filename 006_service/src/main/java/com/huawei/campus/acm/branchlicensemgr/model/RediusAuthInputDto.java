/*
 * Batch request holding a list of LsnApplyInputDto entries, each naming a tenant, a series and a
 * count.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RediusAuthInputDto implements Serializable {
    private List<LsnApplyInputDto> resourceData;
}
