// Stand-in for the profile service's queue message (a protobuf): its payloads as the consumers read them.
package com.huawei.campus.profile.common.dmq;

import lombok.Data;

public final class PortalServerProfileMsg {
    private PortalServerProfileMsg() {
    }

    /** One payload of the message. */
    @Data
    public static class PortalServerProfileInfo {
        private Boolean builtInServerEnable;

        private String id;

        private String ip;

        private String tenantId;
    }
}
