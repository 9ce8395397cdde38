/*
 * Query for the source IPs of one network service resource; the same object also carries back the
 * page of entries and the total record count.
 */
package com.huawei.campus.fabric.virtual.network.model.netserviceres.dto;

import com.huawei.campus.fabric.virtual.network.model.common.VirtualNetworkBaseQureyParam;
import lombok.Data;
import lombok.NoArgsConstructor;
import java.util.List;

@Data
@NoArgsConstructor
public class SourceIpQueryDto {
    private String fabricId;

    private Integer limit;

    private String orderValue;

    private Integer pageNum;

    private String queryValue;

    private String resId;

    private List<ResDeviceSourceIpDto> sourceIps;

    private String tenantId;

    private Integer totalRecords;

    private String type;

    private String vnId;

    /**
     * resId and tenantId come from the arguments, while type, vnId, sourceIps and totalRecords are
     * left null for later setting.
     */
    public SourceIpQueryDto(VirtualNetworkBaseQureyParam param, String resId, String tenantId) {
        this.fabricId = param.getFabricId();
        this.limit = param.getLimit();
        this.pageNum = param.getPageNum();
        this.queryValue = param.getQueryValue();
        this.orderValue = param.getOrderValue();
        this.resId = resId;
        this.tenantId = tenantId;
    }
}
