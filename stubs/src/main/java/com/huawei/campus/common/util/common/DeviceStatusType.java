// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.common.util.common;

public class DeviceStatusType {

    public static final String OFFLINE = "OFFLINE";

    public static final String UNREGISTERED = "UNREGISTERED";
}
