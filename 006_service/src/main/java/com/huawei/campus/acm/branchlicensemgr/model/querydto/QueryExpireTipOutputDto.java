/*
 * Returns one expiry tip string together with the tenant ids it covers.
 */
package com.huawei.campus.acm.branchlicensemgr.model.querydto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class QueryExpireTipOutputDto implements Serializable {
    private String expireTipInfo;
    private List<String> tenantIdList;
}
