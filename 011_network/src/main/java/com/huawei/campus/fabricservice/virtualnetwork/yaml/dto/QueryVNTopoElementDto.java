package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class QueryVNTopoElementDto {
    private List<ExternalNetworkElementDto> externalNetworks;

    private List<LogicRouterElementDto> logicRouters;

    private List<LogicSwitchElementDto> logicSwitchs;

    private NetworkType networkType;

    private TopoNodeType topoNodeType;
}
