// Stand-in for a generated YANG binding builder of module revision rev180308.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgp;


/**
 * Has no constructor that copies an existing AddPeerInfo, unlike generated builders.
 */
public class AddPeerInfoBuilder {
    private String peerIp;
    private Long remoteAsNumber;
    private Boolean applyRoutePolicy;

    public AddPeerInfoBuilder() {
    }

    public String getPeerIp() {
        return peerIp;
    }

    public AddPeerInfoBuilder setPeerIp(String value) {
        this.peerIp = value;
        return this;
    }

    public Long getRemoteAsNumber() {
        return remoteAsNumber;
    }

    public AddPeerInfoBuilder setRemoteAsNumber(Long value) {
        this.remoteAsNumber = value;
        return this;
    }

    public Boolean isApplyRoutePolicy() {
        return applyRoutePolicy;
    }

    public AddPeerInfoBuilder setApplyRoutePolicy(Boolean value) {
        this.applyRoutePolicy = value;
        return this;
    }

    public AddPeerInfo build() {
        return new AddPeerInfoImpl(this);
    }

    /**
     * Overrides toString but not equals or hashCode, unlike generated implementations, so two
     * objects with the same fields compare unequal.
     */
    private static final class AddPeerInfoImpl implements AddPeerInfo {
        private final String peerIp;
        private final Long remoteAsNumber;
        private final Boolean applyRoutePolicy;

        AddPeerInfoImpl(AddPeerInfoBuilder builder) {
            this.peerIp = builder.getPeerIp();
            this.remoteAsNumber = builder.getRemoteAsNumber();
            this.applyRoutePolicy = builder.isApplyRoutePolicy();
        }

        @Override
        public Class<? extends AddPeerInfo> implementedInterface() {
            return AddPeerInfo.class;
        }

        @Override
        public String getPeerIp() {
            return peerIp;
        }

        @Override
        public Long getRemoteAsNumber() {
            return remoteAsNumber;
        }

        @Override
        public Boolean isApplyRoutePolicy() {
            return applyRoutePolicy;
        }

        @Override
        public String toString() {
            return "AddPeerInfo{" + "peerIp=" + peerIp + ", " + "remoteAsNumber=" + remoteAsNumber + ", " + "applyRoutePolicy=" + applyRoutePolicy + "}";
        }
    }
}
