// Stand-in for the profile service's VPN proposal profile message (a protobuf holder); carried as JSON.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list or part.
package com.huawei.campus.cfgservice.profile.common.dmq;

import lombok.Data;

public class VpnProposalProfileMsg {

    /** The VPN proposal profile changed. */
    @Data
    public static class VpnProposalProfileInfo {
        private String id = "";

        private String name = "";

        private String tenantId = "";

        private String ikeVersion = "";

        private String ikeEncryptType = "";

        private String ikeAuthType = "";

        private String ikeNegotiationMode = "";

        private String ikePrf = "";

        private String ikeIntegrityAlgorithm = "";

        private String ikeDh = "";

        private String ikeLifeTime = "";

        private String ipsecEncapsulationMode = "";

        private String ipsecTransformProtocol = "";

        private String ipsecAuthType = "";

        private String ipsecEncryptType = "";

        private String ipsecPfs = "";

        private String ipsecLifetimeKilobytes = "";

        private String ipsecLifetimeSeconds = "";

        private String ipsecDpdType = "";

        private String ipsecAhAuthAlgorithm = "";

        private String ipsecDpdMsg = "";

        private String ipsecDpdInterval = "";

        private String ipsecDpdTimeout = "";
    }
}
