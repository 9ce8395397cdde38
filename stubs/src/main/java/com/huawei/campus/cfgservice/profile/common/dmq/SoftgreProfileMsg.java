// Stand-in for the profile service's queue message (a protobuf): its payloads as the consumers read them.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list or part.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class SoftgreProfileMsg {

    /** A SoftGRE profile as the profile service sends it. */
    @lombok.Data
    public static class SoftgreProfileInfo {
        private String id = "";

        private String destinationIp = "";

        private Boolean keepAliveEnable = false;

        private int period;

        private int retryTimes;

        private int untaggedVlan;
    }
}
