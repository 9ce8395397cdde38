package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class TopoNodeDto {
    private String id;

    private String name;

    private Object topoNodeType;
}
