package com.huawei.campus.fabric.virtual.network.model.netserviceres.dto;

import lombok.Data;

@Data
public class ResDeviceSourceIpDto {
    private String deviceId;

    private String deviceName;

    private String sourceIp;
}
