// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.cfgservice.devicegroup.model.dmq;

public class DeviceGroupMgrDmq {

    public static class DeviceGroupMgrMsg {
    }

    public static final String DeviceGroupMgrMsg = "DeviceGroupMgrMsg";

    public static class DeviceGroupAddEntity {
    }
}
