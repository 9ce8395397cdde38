// Stand-in for the device service's port model (a port name and its IP) of the host.
package com.huawei.campus.cfgservice.spi.device.model;

import lombok.Data;

@Data
public class DevicePortEntity {
    private String name;
    private String ip;
}
