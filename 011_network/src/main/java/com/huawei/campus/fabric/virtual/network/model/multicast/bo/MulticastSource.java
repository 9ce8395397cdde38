/*
 * Serializable record of a multicast source device, identified by id and name, together with its
 * interface details.
 */
package com.huawei.campus.fabric.virtual.network.model.multicast.bo;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class MulticastSource implements Serializable {
    private String deviceId;

    private String deviceName;

    private List<InterfaceInfo> interfaceInfos;
}
