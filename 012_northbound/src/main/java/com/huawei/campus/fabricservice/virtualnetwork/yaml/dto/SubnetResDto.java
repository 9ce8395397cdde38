/*
 * Serves as the JSON body of POST /subnet/allocate; Lombok @Data generates getters, setters,
 * equals, hashCode and toString. The boxed Integer and Boolean fields start as null and stay so
 * when the JSON omits them, so callers can tell an unset value from false or zero.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class SubnetResDto implements Serializable {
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

    private Integer scale;

    private Integer scaleV6;

    private List<SegmentDto> segments;

    private String vlanPoolName;

    private Boolean vlanReauthEnable;

    private SubnetVlanType vlanType;
}
