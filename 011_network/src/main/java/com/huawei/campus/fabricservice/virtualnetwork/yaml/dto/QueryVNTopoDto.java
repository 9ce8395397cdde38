/*
 * Topology holder: TopoNodeDto nodes, TopoLinkDto links and a NetworkType, with Lombok-generated
 * accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class QueryVNTopoDto implements Serializable {
    private List<TopoLinkDto> links;

    private NetworkType networkType;

    private List<TopoNodeDto> nodes;
}
