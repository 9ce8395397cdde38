package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class TopoElementSubnetDto {
    private String dhcpGroup;

    private List<String> dnsIps;

    private String ip;

    private String ipPrefix;
}
