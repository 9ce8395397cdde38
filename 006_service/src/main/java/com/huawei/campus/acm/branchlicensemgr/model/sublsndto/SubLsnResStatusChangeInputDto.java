/*
 * Asks to set a status on one resource type of a tenant, naming the user's tenant too; all fields
 * are strings.
 */
package com.huawei.campus.acm.branchlicensemgr.model.sublsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubLsnResStatusChangeInputDto implements Serializable {
    private String lsnResType;
    private String status;
    private String tenantId;
    private String userTenantId;
}
