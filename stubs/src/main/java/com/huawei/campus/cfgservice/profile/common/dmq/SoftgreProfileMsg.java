// Stand-in for the profile service's queue message (a protobuf): its payloads as the consumers read them.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class SoftgreProfileMsg {

    /** A SoftGRE profile as the profile service sends it. */
    @lombok.Data
    public static class SoftgreProfileInfo {
        private String id;

        private String destinationIp;

        private Boolean keepAliveEnable;

        private int period;

        private int retryTimes;

        private int untaggedVlan;
    }
}
