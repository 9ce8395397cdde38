// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class CustomAppProfileMsg {

    /** A custom application profile as the profile service sends it. */
    @lombok.Data
    public static class CustomAppProfileInfo {
        private String id;

        private Integer index;

        private String name;

        private OperType operator;

        private java.util.List<MatchRule> matchRuleListList;
    }

    /** One match rule of a custom application. */
    @lombok.Data
    public static class MatchRule {
        private String ip;

        private String domain;

        private int uclGroupIndex;

        private String protocol;

        private int port;

        private int index;

        private OperType operator;
    }



    /** The change of a profile or of one of its parts. */
    public enum OperType {
        Add, Modify, Delete
    }

}
