// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.netconf.service.dmq;

public interface NcfNotificationDmq {

    public static class NcfNotificationMsg {
    }
}
