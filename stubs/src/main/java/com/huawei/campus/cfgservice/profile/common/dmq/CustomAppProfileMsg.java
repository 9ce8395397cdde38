// Stand-in for a platform service or model of the host that the device-config handlers call.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list or part.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class CustomAppProfileMsg {

    /** A custom application profile as the profile service sends it. */
    @lombok.Data
    public static class CustomAppProfileInfo {
        private String id = "";

        private Integer index = 0;

        private String name = "";

        private OperType operator;

        private java.util.List<MatchRule> matchRuleListList = new java.util.ArrayList<>();
    }

    /** One match rule of a custom application. */
    @lombok.Data
    public static class MatchRule {
        private String ip = "";

        private String domain = "";

        private int uclGroupIndex;

        private String protocol = "";

        private int port;

        private int index;

        private OperType operator;
    }



    /** The change of a profile or of one of its parts. */
    public enum OperType {
        Add, Modify, Delete
    }

}
