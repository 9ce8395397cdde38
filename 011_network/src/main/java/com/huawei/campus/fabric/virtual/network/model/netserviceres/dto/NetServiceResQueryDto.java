package com.huawei.campus.fabric.virtual.network.model.netserviceres.dto;

import lombok.Data;

@Data
public class NetServiceResQueryDto {
    private String fabricId;

    private Integer limit;

    private String orderValue;

    private Object pageNum;

    private String queryValue;

    private Object tenantId;
}
