package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class VirtualNetworkDeviceRequestDto {
    private String keyWord;

    private Integer pageIndex;

    private Integer pageSize;

    private String tenantId;

    private String vnId;
}
