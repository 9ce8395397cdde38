/*
 * Serializable bean whose accessors, equals, hashCode and toString Lombok's @Data generates; both
 * type fields hold enum constants from this package.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExternalNetworkElementDto implements Serializable {
    private String gatewayName;

    private String id;

    private String name;

    private TopoGatewayType topoGatewayType;

    private TopoNodeType topoNodeType;
}
