// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class ProfileMessage {

    public static class BusinessProfileInfo {
    }

    public static class ProfileInfo {
    }

    public static final String ProfileInfo = "ProfileInfo";
}
