// Stand-in for the profile service's queue message (a protobuf): its payloads as the consumers read them.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list.
package com.huawei.campus.profile.common.dmq;

import lombok.Data;

import java.util.List;

public final class AclProfileMsg {
    private AclProfileMsg() {
    }

    /** One payload of the message. */
    @Data
    public static class AclProfileInfo {
        private String aclDescription = "";

        private String aclType = "";

        private String id = "";

        private String name = "";

        private List<RuleContentInfo> ruleContentEntityListList = new java.util.ArrayList<>();
    }

    /** One payload of the message. */
    @Data
    public static class RuleContentInfo {
        private String action = "";

        private String description = "";

        private String dstIp = "";

        private String dstPort = "";

        private String priority = "";

        private String protocol = "";

        private String ruleType = "";

        private String srcIp = "";

        private String srcPort = "";
    }
}
