// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.model;

public enum DeviceType {
    LSW, AP, AR, FW
}
