package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class IpResDto {
    private String beginIp;

    private String beginIpV6;

    private String endIp;

    private String endIpV6;
}
