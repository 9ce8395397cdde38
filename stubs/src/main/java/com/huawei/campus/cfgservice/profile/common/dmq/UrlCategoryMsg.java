// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class UrlCategoryMsg {

    /** A URL category as the profile service sends it. */
    @lombok.Data
    public static class UrlCategoryInfo {
        private String id;

        private String tenantId;

        private int categoryId;

        private String nameCn;

        private String descriptionCn;

        private String type;

        private int parentCategoryId;

        private MatchRule matchrule;
    }

    /** The URLs and domains a category matches. */
    @lombok.Data
    public static class MatchRule {
        private java.util.List<String> urlsList;

        private java.util.List<String> domainsList;
    }
}
