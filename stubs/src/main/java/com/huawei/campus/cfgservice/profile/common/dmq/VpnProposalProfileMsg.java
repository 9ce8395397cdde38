// Stand-in for the profile service's VPN proposal profile message (a protobuf holder); carried as JSON.
package com.huawei.campus.cfgservice.profile.common.dmq;

import lombok.Data;

public class VpnProposalProfileMsg {

    /** The VPN proposal profile changed. */
    @Data
    public static class VpnProposalProfileInfo {
        private String id;

        private String name;

        private String tenantId;
    }
}
