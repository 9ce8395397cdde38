package com.huawei.campus.acm.branchlicensemgr.service.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 *  Tenant Information
 */
@Data
@ToString
@EqualsAndHashCode
public class TenantDto {
    /**
     *  Is it an MSP
     */
    private boolean isCloudSplitTenant;

    /**
     * Tenant ID
     */
    private String tenantId;

    /**
     * MSP ID
     */
    private String mspId;
}
