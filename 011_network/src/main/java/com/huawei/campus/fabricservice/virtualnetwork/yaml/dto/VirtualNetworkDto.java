package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.StatusType;

@Data
public class VirtualNetworkDto {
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
