// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.DirectType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class BgpPeerInfoBuilder {
    private Long asNumber;
    private String peerIp;
    private DirectType routePolicyDirect;
    private String routePolicyName;

    public BgpPeerInfoBuilder() {
    }

    public BgpPeerInfoBuilder(BgpPeerInfo base) {
        this.asNumber = base.getAsNumber();
        this.peerIp = base.getPeerIp();
        this.routePolicyDirect = base.getRoutePolicyDirect();
        this.routePolicyName = base.getRoutePolicyName();
    }

    public Long getAsNumber() {
        return asNumber;
    }

    public BgpPeerInfoBuilder setAsNumber(Long value) {
        this.asNumber = value;
        return this;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public BgpPeerInfoBuilder setPeerIp(String value) {
        this.peerIp = value;
        return this;
    }

    public DirectType getRoutePolicyDirect() {
        return routePolicyDirect;
    }

    public BgpPeerInfoBuilder setRoutePolicyDirect(DirectType value) {
        this.routePolicyDirect = value;
        return this;
    }

    public String getRoutePolicyName() {
        return routePolicyName;
    }

    public BgpPeerInfoBuilder setRoutePolicyName(String value) {
        this.routePolicyName = value;
        return this;
    }

    public BgpPeerInfo build() {
        return new BgpPeerInfoImpl(this);
    }

    /**
     * Overrides toString but not equals or hashCode, unlike generated implementations, so two
     * objects with the same fields compare unequal.
     */
    private static final class BgpPeerInfoImpl implements BgpPeerInfo {
        private final Long asNumber;
        private final String peerIp;
        private final DirectType routePolicyDirect;
        private final String routePolicyName;

        BgpPeerInfoImpl(BgpPeerInfoBuilder builder) {
            this.asNumber = builder.getAsNumber();
            this.peerIp = builder.getPeerIp();
            this.routePolicyDirect = builder.getRoutePolicyDirect();
            this.routePolicyName = builder.getRoutePolicyName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return BgpPeerInfo.class;
        }

        @Override
        public Long getAsNumber() {
            return asNumber;
        }

        @Override
        public String getPeerIp() {
            return peerIp;
        }

        @Override
        public DirectType getRoutePolicyDirect() {
            return routePolicyDirect;
        }

        @Override
        public String getRoutePolicyName() {
            return routePolicyName;
        }

        @Override
        public String toString() {
            return "BgpPeerInfo{" + "asNumber=" + asNumber + ", " + "peerIp=" + peerIp + ", " + "routePolicyDirect=" + routePolicyDirect + ", " + "routePolicyName=" + routePolicyName + "}";
        }
    }
}
