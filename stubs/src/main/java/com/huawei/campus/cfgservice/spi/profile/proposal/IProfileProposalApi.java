// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.proposal;

public class IProfileProposalApi {
    private static final IProfileProposalApi INSTANCE = new IProfileProposalApi();



    public static IProfileProposalApi getInstance() {
        return INSTANCE;
    }

    public <R> R getVpnProposalById(String arg0) {
        return null;
    }
}
