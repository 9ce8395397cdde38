/*
 * Names an operator tenant and the list of tenant ids to check for expiry tips.
 */
package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class QueryExpireTipInputDto implements Serializable {
    private String operatorTenantId;
    private List<String> tenantIdList;
}
