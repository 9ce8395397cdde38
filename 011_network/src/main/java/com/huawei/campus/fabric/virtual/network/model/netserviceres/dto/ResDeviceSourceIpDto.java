/*
 * A device's id and name with its source IP, listed in source IP query results.
 */
package com.huawei.campus.fabric.virtual.network.model.netserviceres.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ResDeviceSourceIpDto implements Serializable {
    private String deviceId;

    private String deviceName;

    private String sourceIp;
}
