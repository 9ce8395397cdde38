/*
 * Serializable bean holding ip, ipPrefix and dhcpGroup text and a list of dnsIps strings; Lombok
 * @Data generates accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class TopoElementSubnetDto implements Serializable {
    private String dhcpGroup;

    private List<String> dnsIps;

    private String ip;

    private String ipPrefix;
}
