/*
 * A multicast source device, by id and name, with the interfaces it uses.
 */
package com.huawei.campus.virtual.multicast.yaml.model;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class MulticastSourceInfo implements Serializable {
    private String deviceId;

    private String deviceName;

    private List<DeviceInterfaceInfo> interfaceList;
}
