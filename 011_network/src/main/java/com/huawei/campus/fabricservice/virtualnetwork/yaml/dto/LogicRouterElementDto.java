/*
 * Serializable bean holding an id, a name, a node type, vrfName and a list of
 * TopoElementSubnetDto; Lombok @Data generates its accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class LogicRouterElementDto implements Serializable {
    private String id;

    private String name;

    private List<TopoElementSubnetDto> subnets;

    private TopoNodeType topoNodeType;

    private String vrfName;
}
