// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sysconfig.serverconfig.client.api;

public class ServerConfigNorthbound {

    public boolean hasSmsServer(String arg0) {
        return false;
    }
}
