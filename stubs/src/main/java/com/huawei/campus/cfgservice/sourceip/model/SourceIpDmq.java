// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sourceip.model;

public class SourceIpDmq {

    public static class DeviceSourceIpMsg {
    }

    public static final String DeviceSourceIpMsg = "DeviceSourceIpMsg";
}
