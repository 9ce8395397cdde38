package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class QueryVirtualNetworkDto {
    private Boolean enableVlanNet;

    private Object fabricId;

    private Object fillDefaultVN;

    private String keyword;

    private String order;

    private Object pageIndex;

    private Object pageSize;

    private Object userGwLocation;

    private Object vnType;
}
