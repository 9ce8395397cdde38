package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.DhcpMode;

@Data
public class SubnetResDto {
    private Integer amount;

    private String beginIp;

    private String beginIpV6;

    private Integer beginVlan;

    private Boolean daiEnable;

    private DhcpMode dhcpMode;

    private Boolean dhcpSnoopingEnable;

    private String id;

    private List<IpResDto> ipReses;

    private Boolean ipsgEnable;

    private Boolean mdnsSnoopingEnable;

    private Boolean ndSnoopingEnable;

    private Object scale;

    private Object scaleV6;

    private List<SegmentDto> segments;

    private String vlanPoolName;

    private Boolean vlanReauthEnable;

    private Object vlanType;
}
