package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class LogicRouterElementDto {
    private Object id;

    private String name;

    private List<TopoElementSubnetDto> subnets;

    private TopoNodeType topoNodeType;

    private Object vrfName;
}
