package com.huawei.campus.acm.branchlicensemgr.service.dto;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

/**
 * <p>
 * Description: Subscribe license resource information collection
 */
@Data
@ToString
@EqualsAndHashCode
public class SubLsnResInfoDto {
    /**
     * userTenantId
     */
    private String userTenantId;

    /**
     * Tenant resource entity list
     */
    private List<SubscribeLicenseResourceEntity> subLsnResEntityList;

    /**
     * Tenant disable strategy entity
     */
    private SubLsnDisableStrategyEntity disableStrategyEntity;

    /**
     * Obtain the current time
     */
    private Long currentTime;

    /**
     * Is it a levels tenant
     */
    private boolean isBranch;
}
