// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class RadiusServerProfileMsg {

    /** A RADIUS server profile as the profile service sends it. */
    @lombok.Data
    public static class RadiusServerProfileInfo {
        private String id;

        private String tenantId;
    }
}
