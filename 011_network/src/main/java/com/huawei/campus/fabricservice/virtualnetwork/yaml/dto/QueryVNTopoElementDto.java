/*
 * Groups lists of external-network, router and switch element beans with a NetworkType and a
 * TopoNodeType; all accessors come from Lombok @Data.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class QueryVNTopoElementDto implements Serializable {
    private List<ExternalNetworkElementDto> externalNetworks;

    private List<LogicRouterElementDto> logicRouters;

    private List<LogicSwitchElementDto> logicSwitchs;

    private NetworkType networkType;

    private TopoNodeType topoNodeType;
}
