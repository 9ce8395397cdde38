// Stand-in for the profile service's queue message (a protobuf): its payloads as the consumers read them.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list or part.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class EscapeProfileMsg {

    /** An escape profile as the profile service sends it. */
    @lombok.Data
    public static class EscapeProfileInfo {
        private String id = "";
    }
}
