// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr;

public class DeviceMgrOperMsg {

    public static class DeviceModifyEntity {
    }

    public static class DeviceOperEntity {
    }

    public static class OldDeviceToGroupEntity {
    }

    public static class DeviceToGroupEntity {
    }

    public static class DeviceMgrOper {
    }

    public static final String OldDeviceToGroupEntity = "OldDeviceToGroupEntity";

    public static final String DeviceOperEntity = "DeviceOperEntity";

    public static final String DeviceModifyEntity = "DeviceModifyEntity";

    public static class DeviceAddEntity {
    }

    public static final String DeviceMgrOper = "DeviceMgrOper";

    public static class DeviceDeleteEntity {
    }
}
