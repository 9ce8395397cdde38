package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.StatusType;

@Data
public class SegmentDto {
    private Boolean daiEnable;

    private String description;

    private DhcpMode dhcpMode;

    private Boolean dhcpSnoopingEnable;

    private List<String> dnsIps;

    private String errorMessage;

    private Boolean ipsgEnable;

    private Boolean mdnsSnoopingEnable;

    private String name;

    private Boolean ndSnoopingEnable;

    private String segmentId;

    private String segmentv6Id;

    private List<Object> staticUserBinds;

    private StatusType status;

    private String v4Cidr;

    private String v4Gateway;

    private String v6Cidr;

    private String v6Gateway;

    private Integer vlan;

    private String vlanPoolName;

    private Boolean vlanReauthEnable;

    private SubnetVlanType vlanType;
}
