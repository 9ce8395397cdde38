/*
 * Transfer form of an NQA probe that adds the device name to the stored fields and names some of
 * them differently, such as adminName and nqaNextHop.
 */
package com.huawei.campus.fabric.virtual.network.model.nqa.dto;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;

import java.io.Serializable;

import lombok.Data;

@Data
public class NqaDto implements Serializable {
    private String adminName;

    private Integer count;

    private String destIp;

    private String destIpv6;

    private String deviceId;

    private String deviceName;

    private String fabricId;

    private Integer frequency;

    private String id;

    private Integer interval;

    private IPType ipType;

    private String name;

    private String nextHopv6;

    private String nqaNextHop;

    /**
     * This is boxed, so unlike the entity's primitive flag it can be null when the value is not
     * sent.
     */
    private Boolean start;

    private String tenantId;

    private Integer timeOut;
}
