// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.profile.config.model;

public class ArSsidConfigChangeMsg {

    public static class ArSsidConfigInfo {
    }

    public static class ArSsidDetail {
    }

    public static final String ArSsidDetail = "ArSsidDetail";

    public static class ArSsidFreeAuthRule {
    }

    public static final String ArSsidFreeAuthRule = "ArSsidFreeAuthRule";
}
