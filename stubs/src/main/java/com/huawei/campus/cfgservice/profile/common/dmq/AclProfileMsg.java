// Stand-in for a platform service or model of the host that the device-config handlers call.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list or part.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class AclProfileMsg {

    /** An ACL profile as the profile service sends it. */
    @lombok.Data
    public static class AclProfileInfo {
        private String id = "";

        private String name = "";

        private String tenantId = "";

        private String aclNumber = "";

        private String aclType = "";

        private String ipType = "";

        private java.util.List<RuleContentInfo> ruleContentEntityListList = new java.util.ArrayList<>();
    }

    /** One rule of an ACL profile. */
    @lombok.Data
    public static class RuleContentInfo {
        private String priority = "";

        private String action = "";

        private String protocol = "";

        private String srcIp = "";

        private String srcPort = "";

        private String dstIp = "";

        private String dstPort = "";

        private String ruleType = "";
    }
}
