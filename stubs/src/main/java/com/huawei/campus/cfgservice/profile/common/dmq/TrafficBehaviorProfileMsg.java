// Stand-in for the profile service's queue message part (a protobuf): a traffic behavior profile as the profile service sends it.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list or part.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class TrafficBehaviorProfileMsg {

    /** The changed profile: its id and name. */
    @lombok.Data
    public static class TrafficBehaviorProfileInfo {
        private String id = "";

        private String name = "";
    }
}
