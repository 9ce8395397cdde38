// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sysconfig.serverconfig.client.api;

import com.huawei.campus.cfgservice.sysconfig.serverconfig.client.model.HasSmsServerOutputRest;

public class ServerConfigNorthbound {

    public HasSmsServerOutputRest hasSmsServer(String arg0) {
        return new HasSmsServerOutputRest();
    }
}
