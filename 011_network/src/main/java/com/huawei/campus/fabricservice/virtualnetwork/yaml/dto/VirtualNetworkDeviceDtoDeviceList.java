/*
 * One device entry: ids, name, esn, model, role and type text plus a boxed Integer status that
 * stays null when unset.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class VirtualNetworkDeviceDtoDeviceList implements Serializable {
    private String deviceGroupId;

    private String deviceId;

    private String deviceName;

    private String esn;

    private String model;

    private String role;

    private Integer status;

    private String type;
}
