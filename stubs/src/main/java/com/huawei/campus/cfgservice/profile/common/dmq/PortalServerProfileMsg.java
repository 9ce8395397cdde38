// Stand-in for the profile service's queue message (a protobuf): its payloads as the consumers read them.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class PortalServerProfileMsg {

    /** A portal server profile as the profile service sends it. */
    @lombok.Data
    public static class PortalServerProfileInfo {
        private String id;

        private String ip;

        private Integer port;

        private String url;

        private String protocol;

        private String sharedKey;

        private String passwordEncrypt;

        private Boolean getMethodEnable;

        private Boolean userSyncEnable;

        private Integer userSyncPeriod;

        private Integer userSyncMaxTimes;
    }
}
