// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.model;

public class DeviceType {

    public static final String LSW = "LSW";
}
