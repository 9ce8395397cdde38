// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class TacacsServerMsg {

    public static class TacacsServerInfo {
    }
}
