package com.huawei.campus.fabric.virtual.network.model.externalgateway.dto;

import lombok.Data;
import java.util.List;

@Data
public class ExternalGatewayQueryDto {
    private String fabricId;

    private List<ExternalGatewayDto> gateways;

    private Object limit;

    private String orderValue;

    private Object pageNum;

    private String queryValue;

    private String tenantId;

    private Integer totalRecords;

    private String type;

    private String vnId;
}
