/*
 * Holds begin and end addresses as IPv4 and IPv6 strings; Lombok @Data supplies accessors and
 * equality.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class IpResDto implements Serializable {
    private String beginIp;

    private String beginIpV6;

    private String endIp;

    private String endIpV6;
}
