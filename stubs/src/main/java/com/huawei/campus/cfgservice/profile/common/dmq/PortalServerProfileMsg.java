// Stand-in for the profile service's queue message (a protobuf): its payloads as the consumers read them.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list or part.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class PortalServerProfileMsg {

    /** A portal server profile as the profile service sends it. */
    @lombok.Data
    public static class PortalServerProfileInfo {
        private String id = "";

        private String ip = "";

        private Integer port = 0;

        private String url = "";

        private String protocol = "";

        private String sharedKey = "";

        private String passwordEncrypt = "";

        private Boolean getMethodEnable = false;

        private Boolean userSyncEnable = false;

        private Integer userSyncPeriod = 0;

        private Integer userSyncMaxTimes = 0;
    }
}
