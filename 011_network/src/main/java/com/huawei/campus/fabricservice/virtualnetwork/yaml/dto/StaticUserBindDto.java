package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class StaticUserBindDto {
    private String id;

    private String ipInfo;

    private IPType ipType;

    private String macAddress;

    private Object operationType;

    private String segmentId;
}
