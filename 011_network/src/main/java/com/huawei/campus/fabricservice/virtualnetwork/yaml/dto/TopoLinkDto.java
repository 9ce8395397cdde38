package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;

@Data
public class TopoLinkDto {
    private String localNodeId;

    private String peerNodeId;

    private TopoLinkType topoLinkType;
}
