// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sysconfig.serverconfig.client.model;

public class HasSmsServerOutputRest {
    private Boolean hasSmsServer;


    public Boolean getHasSmsServer() {
        return hasSmsServer;
    }

    public void setHasSmsServer(Boolean hasSmsServer) {
        this.hasSmsServer = hasSmsServer;
    }
}
