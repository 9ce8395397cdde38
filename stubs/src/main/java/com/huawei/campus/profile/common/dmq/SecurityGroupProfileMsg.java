// Stand-in for the profile service's queue message (a protobuf): its payloads as the consumers read them.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list.
package com.huawei.campus.profile.common.dmq;

import lombok.Data;

public final class SecurityGroupProfileMsg {
    private SecurityGroupProfileMsg() {
    }

    /** One payload of the message. */
    @Data
    public static class SecurityGroupProfileInfo {
        private int groupId;

        private String id = "";

        private String name = "";

        private String tenantId = "";
    }
}
