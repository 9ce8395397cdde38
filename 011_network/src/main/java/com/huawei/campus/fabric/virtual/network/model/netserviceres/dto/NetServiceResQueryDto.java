/*
 * Filter, paging and tenant values for querying network service resources.
 */
package com.huawei.campus.fabric.virtual.network.model.netserviceres.dto;

import com.huawei.campus.fabric.virtual.network.model.common.VirtualNetworkBaseQureyParam;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class NetServiceResQueryDto {
    private String fabricId;

    private Integer limit;

    private String orderValue;

    private Integer pageNum;

    private String queryValue;

    private String tenantId;

    private String type;

    private String vnId;

    /**
     * tenantId comes from the caller rather than the param; type and vnId are not copied and stay
     * null until set.
     */
    public NetServiceResQueryDto(VirtualNetworkBaseQureyParam param, String tenantId) {
        this.fabricId = param.getFabricId();
        this.limit = param.getLimit();
        this.pageNum = param.getPageNum();
        this.orderValue = param.getOrderValue();
        this.queryValue = param.getQueryValue();
        this.tenantId = tenantId;
    }
}
