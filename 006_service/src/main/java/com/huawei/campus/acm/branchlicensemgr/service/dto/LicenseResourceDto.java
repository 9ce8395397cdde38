/*
 * Carries one license resource together with its tenant and the derived numbers remain, cost,
 * status and arrearsDay. The accessors are written by hand, so Lombok's @Data adds only equals,
 * hashCode and toString, which cover all six fields.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dto;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.tenantcommon.util.TenantEntity;

import lombok.Data;

/**
 * Description: license资源DTO
 *
 */
@Data
public class LicenseResourceDto {
    private SubscribeLicenseResourceEntity resource;
    /**
     * This field is a long, unlike the int cost and arrearsDay. Numeric fields start at 0, and the
     * two object fields start at null until set.
     */
    private long remain;
    private int cost;
    private TenantEntity tenant;
    private int status;
    private int arrearsDay;


    public SubscribeLicenseResourceEntity getResource() {
        return resource;
    }

    public long getRemain() {
        return remain;
    }

    public int getCost() {
        return cost;
    }

    public TenantEntity getTenant() {
        return tenant;
    }

    public int getStatus() {
        return status;
    }

    public int getArrearsDay() {
        return arrearsDay;
    }

    /**
     * Stores the entity reference, not a copy.
     */
    public void setResource(
        SubscribeLicenseResourceEntity resource) {
        this.resource = resource;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setTenant(TenantEntity tenant) {
        this.tenant = tenant;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setArrearsDay(int arrearsDay) {
        this.arrearsDay = arrearsDay;
    }
}
