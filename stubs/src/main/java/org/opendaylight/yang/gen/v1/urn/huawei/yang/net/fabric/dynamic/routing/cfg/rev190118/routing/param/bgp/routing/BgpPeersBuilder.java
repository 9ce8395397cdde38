// Stand-in for a generated YANG binding builder of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.OperType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AuthenticationType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class BgpPeersBuilder {
    private AddressFamilyType addressFamilyType;
    private Boolean allowAsLoop;
    private AuthenticationType authenticationType;
    private AuthenticationValue authenticationValue;
    private Boolean bfdEnable;
    private String connectInterface;
    private Long ebgpMaxHop;
    private Integer holdInterval;
    private String id;
    private Integer keepaliveInterval;
    private String neId;
    private OperType operType;
    private String peerAs;
    private String peerIp;
    private String peerIpv6;
    private PeerRoutePolicies peerRoutePolicies;

    public BgpPeersBuilder() {
    }

    public AddressFamilyType getAddressFamilyType() {
        return addressFamilyType;
    }

    public BgpPeersBuilder setAddressFamilyType(AddressFamilyType value) {
        this.addressFamilyType = value;
        return this;
    }

    public Boolean isAllowAsLoop() {
        return allowAsLoop;
    }

    public BgpPeersBuilder setAllowAsLoop(Boolean value) {
        this.allowAsLoop = value;
        return this;
    }

    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public BgpPeersBuilder setAuthenticationType(AuthenticationType value) {
        this.authenticationType = value;
        return this;
    }

    public AuthenticationValue getAuthenticationValue() {
        return authenticationValue;
    }

    public BgpPeersBuilder setAuthenticationValue(AuthenticationValue value) {
        this.authenticationValue = value;
        return this;
    }

    public Boolean isBfdEnable() {
        return bfdEnable;
    }

    public BgpPeersBuilder setBfdEnable(Boolean value) {
        this.bfdEnable = value;
        return this;
    }

    public String getConnectInterface() {
        return connectInterface;
    }

    public BgpPeersBuilder setConnectInterface(String value) {
        this.connectInterface = value;
        return this;
    }

    public Long getEbgpMaxHop() {
        return ebgpMaxHop;
    }

    public BgpPeersBuilder setEbgpMaxHop(Long value) {
        this.ebgpMaxHop = value;
        return this;
    }

    public Integer getHoldInterval() {
        return holdInterval;
    }

    public BgpPeersBuilder setHoldInterval(Integer value) {
        this.holdInterval = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public BgpPeersBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public Integer getKeepaliveInterval() {
        return keepaliveInterval;
    }

    public BgpPeersBuilder setKeepaliveInterval(Integer value) {
        this.keepaliveInterval = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public BgpPeersBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public OperType getOperType() {
        return operType;
    }

    public BgpPeersBuilder setOperType(OperType value) {
        this.operType = value;
        return this;
    }

    public String getPeerAs() {
        return peerAs;
    }

    public BgpPeersBuilder setPeerAs(String value) {
        this.peerAs = value;
        return this;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public BgpPeersBuilder setPeerIp(String value) {
        this.peerIp = value;
        return this;
    }

    public String getPeerIpv6() {
        return peerIpv6;
    }

    public BgpPeersBuilder setPeerIpv6(String value) {
        this.peerIpv6 = value;
        return this;
    }

    public PeerRoutePolicies getPeerRoutePolicies() {
        return peerRoutePolicies;
    }

    public BgpPeersBuilder setPeerRoutePolicies(PeerRoutePolicies value) {
        this.peerRoutePolicies = value;
        return this;
    }

    public BgpPeers build() {
        return new BgpPeersImpl(this);
    }

    private static final class BgpPeersImpl implements BgpPeers {
        private final AddressFamilyType addressFamilyType;
        private final Boolean allowAsLoop;
        private final AuthenticationType authenticationType;
        private final AuthenticationValue authenticationValue;
        private final Boolean bfdEnable;
        private final String connectInterface;
        private final Long ebgpMaxHop;
        private final Integer holdInterval;
        private final String id;
        private final Integer keepaliveInterval;
        private final String neId;
        private final OperType operType;
        private final String peerAs;
        private final String peerIp;
        private final String peerIpv6;
        private final PeerRoutePolicies peerRoutePolicies;

        BgpPeersImpl(BgpPeersBuilder builder) {
            this.addressFamilyType = builder.getAddressFamilyType();
            this.allowAsLoop = builder.isAllowAsLoop();
            this.authenticationType = builder.getAuthenticationType();
            this.authenticationValue = builder.getAuthenticationValue();
            this.bfdEnable = builder.isBfdEnable();
            this.connectInterface = builder.getConnectInterface();
            this.ebgpMaxHop = builder.getEbgpMaxHop();
            this.holdInterval = builder.getHoldInterval();
            this.id = builder.getId();
            this.keepaliveInterval = builder.getKeepaliveInterval();
            this.neId = builder.getNeId();
            this.operType = builder.getOperType();
            this.peerAs = builder.getPeerAs();
            this.peerIp = builder.getPeerIp();
            this.peerIpv6 = builder.getPeerIpv6();
            this.peerRoutePolicies = builder.getPeerRoutePolicies();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return BgpPeers.class;
        }

        public AddressFamilyType getAddressFamilyType() {
            return addressFamilyType;
        }

        public Boolean isAllowAsLoop() {
            return allowAsLoop;
        }

        public AuthenticationType getAuthenticationType() {
            return authenticationType;
        }

        public AuthenticationValue getAuthenticationValue() {
            return authenticationValue;
        }

        public Boolean isBfdEnable() {
            return bfdEnable;
        }

        public String getConnectInterface() {
            return connectInterface;
        }

        public Long getEbgpMaxHop() {
            return ebgpMaxHop;
        }

        public Integer getHoldInterval() {
            return holdInterval;
        }

        public String getId() {
            return id;
        }

        public Integer getKeepaliveInterval() {
            return keepaliveInterval;
        }

        public String getNeId() {
            return neId;
        }

        public OperType getOperType() {
            return operType;
        }

        public String getPeerAs() {
            return peerAs;
        }

        public String getPeerIp() {
            return peerIp;
        }

        public String getPeerIpv6() {
            return peerIpv6;
        }

        public PeerRoutePolicies getPeerRoutePolicies() {
            return peerRoutePolicies;
        }

        @Override
        public String toString() {
            return "BgpPeers{" + "addressFamilyType=" + addressFamilyType + ", " + "allowAsLoop=" + allowAsLoop + ", " + "authenticationType=" + authenticationType + ", " + "authenticationValue=" + authenticationValue + ", " + "bfdEnable=" + bfdEnable + ", " + "connectInterface=" + connectInterface + ", " + "ebgpMaxHop=" + ebgpMaxHop + ", " + "holdInterval=" + holdInterval + ", " + "id=" + id + ", " + "keepaliveInterval=" + keepaliveInterval + ", " + "neId=" + neId + ", " + "operType=" + operType + ", " + "peerAs=" + peerAs + ", " + "peerIp=" + peerIp + ", " + "peerIpv6=" + peerIpv6 + ", " + "peerRoutePolicies=" + peerRoutePolicies + "}";
        }
    }
}
