package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class LogicPortElementDeviceDto {
    private String id;

    private String name;
}
