// Stand-in for a platform service or model of the host that the device-config handlers call.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list or part.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class TacacsServerMsg {

    /** A TACACS server profile as the profile service sends it. */
    @lombok.Data
    public static class TacacsServerInfo {
        private String id = "";

        private String name = "";

        private String tenantId = "";
    }
}
