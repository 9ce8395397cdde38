/*
 * Serializable activation request of a type, codes, operator, tenant and managed tenants, with
 * Lombok-generated accessors.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ActiveCodeInputDto implements Serializable {
    private String activeType;
    private List<String> codes;
    private List<String> managedTenants;
    private String operator;
    private String tenantId;
}
