// Stand-in for the profile service's queue message (a protobuf): its payloads as the consumers read them.
package com.huawei.campus.profile.common.dmq;

import lombok.Data;

public final class RadiusServerProfileMsg {
    private RadiusServerProfileMsg() {
    }

    /** One payload of the message. */
    @Data
    public static class RadiusServerProfileInfo {
        private String iaeIp;

        private String iaeSlaveIp;

        private String id;

        private Boolean radiusServerTypeTag;

        private String tenantId;
    }
}
