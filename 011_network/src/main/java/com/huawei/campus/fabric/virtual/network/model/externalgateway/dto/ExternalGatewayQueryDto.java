/*
 * Query and result holder for external gateways: filter and paging values go in, and the page of
 * gateways with its total count comes back in the same object.
 */
package com.huawei.campus.fabric.virtual.network.model.externalgateway.dto;

import com.huawei.campus.fabric.virtual.network.model.common.VirtualNetworkBaseQureyParam;
import lombok.Data;
import lombok.NoArgsConstructor;
import java.util.List;

@Data
@NoArgsConstructor
public class ExternalGatewayQueryDto implements java.io.Serializable {
    private String fabricId;

    private List<ExternalGatewayDto> gateways;

    private Integer limit;

    private String orderValue;

    private Integer pageNum;

    private String queryValue;

    private String tenantId;

    private Integer totalRecords;

    private String type;

    private String vnId;

    /**
     * Copies the fabric, paging, order, query, type and VN values from the param; tenantId,
     * gateways and totalRecords stay null until set.
     */
    public ExternalGatewayQueryDto(VirtualNetworkBaseQureyParam param) {
        this.fabricId = param.getFabricId();
        this.limit = param.getLimit();
        this.pageNum = param.getPageNum();
        this.orderValue = param.getOrderValue();
        this.queryValue = param.getQueryValue();
        this.type = param.getType();
        this.vnId = param.getVnId();
    }
}
