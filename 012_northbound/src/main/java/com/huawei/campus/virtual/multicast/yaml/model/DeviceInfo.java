/*
 * Device id and name, as listed among the IGMP querier devices.
 */
package com.huawei.campus.virtual.multicast.yaml.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceInfo implements Serializable {
    private String deviceId;

    private String deviceName;
}
