package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class ExternalNetworkElementDto {
    private String gatewayName;

    private String id;

    private String name;

    private TopoGatewayType topoGatewayType;

    private TopoNodeType topoNodeType;
}
