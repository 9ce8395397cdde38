// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr;

public class DeviceBoardMgrMsg {

    public static class DeviceBoardMgrOper {
    }

    public static final String DeviceBoardMgrOper = "DeviceBoardMgrOper";
}
