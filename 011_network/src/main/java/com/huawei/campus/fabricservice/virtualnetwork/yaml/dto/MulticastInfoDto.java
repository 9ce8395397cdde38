package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class MulticastInfoDto {
    private Integer l2value;

    private String name;
}
