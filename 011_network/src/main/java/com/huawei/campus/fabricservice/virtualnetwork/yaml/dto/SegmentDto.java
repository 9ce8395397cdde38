/*
 * Serializable bean for one segment: v4 and v6 cidr and gateway strings, a DNS ip list, a VLAN
 * number with its SubnetVlanType, a DhcpMode, boxed Boolean switches, a StatusType and its static
 * user binds.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class SegmentDto implements Serializable {
    /**
     * Boxed Boolean flags like this one stay null when absent, so unboxing them without a check
     * throws NullPointerException.
     */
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

    private List<StaticUserBindDto> staticUserBinds;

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
