// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.proposal;

public class IProfileProposalApi {
    private static final IProfileProposalApi INSTANCE = new IProfileProposalApi();



    public static IProfileProposalApi getInstance() {
        return INSTANCE;
    }

    /** The VPN proposal profiles of the profile service, by id. */
    private final java.util.Map<String, com.huawei.campus.cfgservice.spi.profile.proposal.model.VpnProposalSpiEntity>
        proposals = new java.util.concurrent.ConcurrentHashMap<>();

    /** The proposal profile, null when none has the id. */
    @SuppressWarnings("unchecked")
    public <R> R getVpnProposalById(String proposalId)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return proposalId == null ? null : (R) proposals.get(proposalId);
    }

    /** A proposal profile created in the profile service. */
    public void putVpnProposal(com.huawei.campus.cfgservice.spi.profile.proposal.model.VpnProposalSpiEntity proposal) {
        proposals.put(proposal.getId(), proposal);
    }
}
