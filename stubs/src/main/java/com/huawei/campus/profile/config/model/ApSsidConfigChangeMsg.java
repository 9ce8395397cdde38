// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.profile.config.model;

public class ApSsidConfigChangeMsg {

    public static class ApSsidConfigInfo {
    }

    public static class ApSsidDetail {
    }

    public static class ApSsidFreeAuthRule {
    }
}
