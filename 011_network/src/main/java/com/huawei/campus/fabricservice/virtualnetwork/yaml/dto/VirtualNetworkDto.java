/*
 * Serializable description of one virtual network: ids and names, fabric, gateways and service
 * resources as ObjInfo, plus StatusType, errorMsg, VNType, UserGwLocation and vrfName; Lombok
 * @Data generates accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class VirtualNetworkDto implements Serializable {
    private Boolean enableVlanNet;

    private String errorMsg;

    private List<ObjInfo> extGateways;

    private ObjInfo fabric;

    private List<ObjInfo> netServiceResources;

    private StatusType status;

    private String subnetId;

    private String tenantId;

    private UserGwLocation userGwLocation;

    private String vnId;

    private String vnName;

    private VNType vnType;

    private String vrfName;
}
