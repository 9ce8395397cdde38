package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class ObjInfo {
    private String id;

    private String name;
}
