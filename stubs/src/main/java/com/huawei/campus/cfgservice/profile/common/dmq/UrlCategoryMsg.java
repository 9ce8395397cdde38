// Stand-in for a platform service or model of the host that the device-config handlers call.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list or part.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class UrlCategoryMsg {

    /** A URL category as the profile service sends it. */
    @lombok.Data
    public static class UrlCategoryInfo {
        private String id = "";

        private String tenantId = "";

        private int categoryId;

        private String nameCn = "";

        private String descriptionCn = "";

        private String type = "";

        private int parentCategoryId;

        private MatchRule matchrule;

        public MatchRule getMatchrule() {
            return matchrule == null ? new MatchRule() : matchrule;
        }
    }

    /** The URLs and domains a category matches. */
    @lombok.Data
    public static class MatchRule {
        private java.util.List<String> urlsList = new java.util.ArrayList<>();

        private java.util.List<String> domainsList = new java.util.ArrayList<>();
    }
}
