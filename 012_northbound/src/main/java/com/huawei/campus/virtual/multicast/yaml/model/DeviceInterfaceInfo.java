/*
 * Interface id and name, listed per device in a multicast source.
 */
package com.huawei.campus.virtual.multicast.yaml.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceInterfaceInfo implements Serializable {
    private String interfaceId;

    private String interfaceName;
}
