/*
 * A device id with its list of ports and the service type they serve, built with Lombok accessors.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import java.io.Serializable;

import lombok.Data;
import com.huawei.campus.fabric.security.access.model.common.ServiceType;
import java.util.List;

@Data
public class DeviceInfo implements Serializable {
    private String deviceId;

    private List<DevicePort> devicePorts;

    private ServiceType serviceType;
}
