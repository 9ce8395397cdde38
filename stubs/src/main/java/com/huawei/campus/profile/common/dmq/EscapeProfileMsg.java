// Stand-in for the profile service's queue message (a protobuf): its payloads as the consumers read them.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list.
package com.huawei.campus.profile.common.dmq;

import lombok.Data;

import java.util.List;

public final class EscapeProfileMsg {
    private EscapeProfileMsg() {
    }

    /** One payload of the message. */
    @Data
    public static class EscapeProfileInfo {
        private String id = "";

        private List<EscapeRuleContentInfo> ipv4RuleContentEntityList = new java.util.ArrayList<>();

        private List<EscapeRuleContentInfo> ipv6RuleContentEntityList = new java.util.ArrayList<>();

        private String securityGroup = "";

        private String tenantId = "";

        private int vlanId;
    }

    /** One payload of the message. */
    @Data
    public static class EscapeRuleContentInfo {
        private String description = "";

        private String ip = "";

        private String port = "";

        private String protocol = "";
    }
}
