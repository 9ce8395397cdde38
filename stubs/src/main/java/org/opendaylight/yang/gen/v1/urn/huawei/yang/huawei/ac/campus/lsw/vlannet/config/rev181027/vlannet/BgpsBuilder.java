// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.AuthenticationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.FamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.AggregateRoutes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.AggregateRoutesIpv6;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.BgpPeerInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.Networks;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.NetworksIpv6;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class BgpsBuilder {
    private FamilyType addressFamilyType;
    private List<AggregateRoutes> aggregateRoutes;
    private List<AggregateRoutesIpv6> aggregateRoutesIpv6;
    private Boolean allowAsLoop;
    private String asNumber;
    private AuthenticationType authenticationType;
    private Password authenticationValue;
    private Boolean bfdEnable;
    private String bgpAsNumber;
    private List<BgpPeerInfo> bgpPeerInfo;
    private Long ebgpMaxHop;
    private String familyVpnInstance;
    private Long holdInterval;
    private String ifName;
    private Boolean importDirectRoute;
    private Boolean importStaticRoute;
    private Long keepaliveInterval;
    private List<Networks> networks;
    private List<NetworksIpv6> networksIpv6;
    private OperationType operationType;
    private String peerIp;
    private String peerIpv6;

    public BgpsBuilder() {
    }

    public BgpsBuilder(Bgps base) {
        this.addressFamilyType = base.getAddressFamilyType();
        this.aggregateRoutes = base.getAggregateRoutes();
        this.aggregateRoutesIpv6 = base.getAggregateRoutesIpv6();
        this.allowAsLoop = base.isAllowAsLoop();
        this.asNumber = base.getAsNumber();
        this.authenticationType = base.getAuthenticationType();
        this.authenticationValue = base.getAuthenticationValue();
        this.bfdEnable = base.isBfdEnable();
        this.bgpAsNumber = base.getBgpAsNumber();
        this.bgpPeerInfo = base.getBgpPeerInfo();
        this.ebgpMaxHop = base.getEbgpMaxHop();
        this.familyVpnInstance = base.getFamilyVpnInstance();
        this.holdInterval = base.getHoldInterval();
        this.ifName = base.getIfName();
        this.importDirectRoute = base.isImportDirectRoute();
        this.importStaticRoute = base.isImportStaticRoute();
        this.keepaliveInterval = base.getKeepaliveInterval();
        this.networks = base.getNetworks();
        this.networksIpv6 = base.getNetworksIpv6();
        this.operationType = base.getOperationType();
        this.peerIp = base.getPeerIp();
        this.peerIpv6 = base.getPeerIpv6();
    }

    public FamilyType getAddressFamilyType() {
        return addressFamilyType;
    }

    public BgpsBuilder setAddressFamilyType(FamilyType value) {
        this.addressFamilyType = value;
        return this;
    }

    public List<AggregateRoutes> getAggregateRoutes() {
        return aggregateRoutes;
    }

    public BgpsBuilder setAggregateRoutes(List<AggregateRoutes> value) {
        this.aggregateRoutes = value;
        return this;
    }

    public List<AggregateRoutesIpv6> getAggregateRoutesIpv6() {
        return aggregateRoutesIpv6;
    }

    public BgpsBuilder setAggregateRoutesIpv6(List<AggregateRoutesIpv6> value) {
        this.aggregateRoutesIpv6 = value;
        return this;
    }

    public Boolean isAllowAsLoop() {
        return allowAsLoop;
    }

    public BgpsBuilder setAllowAsLoop(Boolean value) {
        this.allowAsLoop = value;
        return this;
    }

    public String getAsNumber() {
        return asNumber;
    }

    public BgpsBuilder setAsNumber(String value) {
        this.asNumber = value;
        return this;
    }

    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public BgpsBuilder setAuthenticationType(AuthenticationType value) {
        this.authenticationType = value;
        return this;
    }

    public Password getAuthenticationValue() {
        return authenticationValue;
    }

    public BgpsBuilder setAuthenticationValue(Password value) {
        this.authenticationValue = value;
        return this;
    }

    public Boolean isBfdEnable() {
        return bfdEnable;
    }

    public BgpsBuilder setBfdEnable(Boolean value) {
        this.bfdEnable = value;
        return this;
    }

    public String getBgpAsNumber() {
        return bgpAsNumber;
    }

    public BgpsBuilder setBgpAsNumber(String value) {
        this.bgpAsNumber = value;
        return this;
    }

    public List<BgpPeerInfo> getBgpPeerInfo() {
        return bgpPeerInfo;
    }

    public BgpsBuilder setBgpPeerInfo(List<BgpPeerInfo> value) {
        this.bgpPeerInfo = value;
        return this;
    }

    public Long getEbgpMaxHop() {
        return ebgpMaxHop;
    }

    public BgpsBuilder setEbgpMaxHop(Long value) {
        this.ebgpMaxHop = value;
        return this;
    }

    public String getFamilyVpnInstance() {
        return familyVpnInstance;
    }

    public BgpsBuilder setFamilyVpnInstance(String value) {
        this.familyVpnInstance = value;
        return this;
    }

    public Long getHoldInterval() {
        return holdInterval;
    }

    public BgpsBuilder setHoldInterval(Long value) {
        this.holdInterval = value;
        return this;
    }

    public String getIfName() {
        return ifName;
    }

    public BgpsBuilder setIfName(String value) {
        this.ifName = value;
        return this;
    }

    public Boolean isImportDirectRoute() {
        return importDirectRoute;
    }

    public BgpsBuilder setImportDirectRoute(Boolean value) {
        this.importDirectRoute = value;
        return this;
    }

    public Boolean isImportStaticRoute() {
        return importStaticRoute;
    }

    public BgpsBuilder setImportStaticRoute(Boolean value) {
        this.importStaticRoute = value;
        return this;
    }

    public Long getKeepaliveInterval() {
        return keepaliveInterval;
    }

    public BgpsBuilder setKeepaliveInterval(Long value) {
        this.keepaliveInterval = value;
        return this;
    }

    public List<Networks> getNetworks() {
        return networks;
    }

    public BgpsBuilder setNetworks(List<Networks> value) {
        this.networks = value;
        return this;
    }

    public List<NetworksIpv6> getNetworksIpv6() {
        return networksIpv6;
    }

    public BgpsBuilder setNetworksIpv6(List<NetworksIpv6> value) {
        this.networksIpv6 = value;
        return this;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public BgpsBuilder setOperationType(OperationType value) {
        this.operationType = value;
        return this;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public BgpsBuilder setPeerIp(String value) {
        this.peerIp = value;
        return this;
    }

    public String getPeerIpv6() {
        return peerIpv6;
    }

    public BgpsBuilder setPeerIpv6(String value) {
        this.peerIpv6 = value;
        return this;
    }

    public Bgps build() {
        return new BgpsImpl(this);
    }

    /**
     * Objects built by this stub compare by identity, because this class defines no equals or
     * hashCode. The generated binding classes compare field values, so two equal BGP
     * configurations built separately are never equal here.
     */
    private static final class BgpsImpl implements Bgps {
        private final FamilyType addressFamilyType;
        private final List<AggregateRoutes> aggregateRoutes;
        private final List<AggregateRoutesIpv6> aggregateRoutesIpv6;
        private final Boolean allowAsLoop;
        private final String asNumber;
        private final AuthenticationType authenticationType;
        private final Password authenticationValue;
        private final Boolean bfdEnable;
        private final String bgpAsNumber;
        private final List<BgpPeerInfo> bgpPeerInfo;
        private final Long ebgpMaxHop;
        private final String familyVpnInstance;
        private final Long holdInterval;
        private final String ifName;
        private final Boolean importDirectRoute;
        private final Boolean importStaticRoute;
        private final Long keepaliveInterval;
        private final List<Networks> networks;
        private final List<NetworksIpv6> networksIpv6;
        private final OperationType operationType;
        private final String peerIp;
        private final String peerIpv6;

        BgpsImpl(BgpsBuilder builder) {
            this.addressFamilyType = builder.getAddressFamilyType();
            this.aggregateRoutes = builder.getAggregateRoutes();
            this.aggregateRoutesIpv6 = builder.getAggregateRoutesIpv6();
            this.allowAsLoop = builder.isAllowAsLoop();
            this.asNumber = builder.getAsNumber();
            this.authenticationType = builder.getAuthenticationType();
            this.authenticationValue = builder.getAuthenticationValue();
            this.bfdEnable = builder.isBfdEnable();
            this.bgpAsNumber = builder.getBgpAsNumber();
            this.bgpPeerInfo = builder.getBgpPeerInfo();
            this.ebgpMaxHop = builder.getEbgpMaxHop();
            this.familyVpnInstance = builder.getFamilyVpnInstance();
            this.holdInterval = builder.getHoldInterval();
            this.ifName = builder.getIfName();
            this.importDirectRoute = builder.isImportDirectRoute();
            this.importStaticRoute = builder.isImportStaticRoute();
            this.keepaliveInterval = builder.getKeepaliveInterval();
            this.networks = builder.getNetworks();
            this.networksIpv6 = builder.getNetworksIpv6();
            this.operationType = builder.getOperationType();
            this.peerIp = builder.getPeerIp();
            this.peerIpv6 = builder.getPeerIpv6();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Bgps.class;
        }

        @Override
        public FamilyType getAddressFamilyType() {
            return addressFamilyType;
        }

        @Override
        public List<AggregateRoutes> getAggregateRoutes() {
            return aggregateRoutes;
        }

        @Override
        public List<AggregateRoutesIpv6> getAggregateRoutesIpv6() {
            return aggregateRoutesIpv6;
        }

        @Override
        public Boolean isAllowAsLoop() {
            return allowAsLoop;
        }

        @Override
        public String getAsNumber() {
            return asNumber;
        }

        @Override
        public AuthenticationType getAuthenticationType() {
            return authenticationType;
        }

        @Override
        public Password getAuthenticationValue() {
            return authenticationValue;
        }

        @Override
        public Boolean isBfdEnable() {
            return bfdEnable;
        }

        @Override
        public String getBgpAsNumber() {
            return bgpAsNumber;
        }

        @Override
        public List<BgpPeerInfo> getBgpPeerInfo() {
            return bgpPeerInfo;
        }

        @Override
        public Long getEbgpMaxHop() {
            return ebgpMaxHop;
        }

        @Override
        public String getFamilyVpnInstance() {
            return familyVpnInstance;
        }

        @Override
        public Long getHoldInterval() {
            return holdInterval;
        }

        @Override
        public String getIfName() {
            return ifName;
        }

        @Override
        public Boolean isImportDirectRoute() {
            return importDirectRoute;
        }

        @Override
        public Boolean isImportStaticRoute() {
            return importStaticRoute;
        }

        @Override
        public Long getKeepaliveInterval() {
            return keepaliveInterval;
        }

        @Override
        public List<Networks> getNetworks() {
            return networks;
        }

        @Override
        public List<NetworksIpv6> getNetworksIpv6() {
            return networksIpv6;
        }

        @Override
        public OperationType getOperationType() {
            return operationType;
        }

        @Override
        public String getPeerIp() {
            return peerIp;
        }

        @Override
        public String getPeerIpv6() {
            return peerIpv6;
        }

        @Override
        public String toString() {
            // Null fields print as "null" here, so every one of the many unset fields appears in
            // the output. The generated binding classes leave null fields out of their toString
            // output.
            return "Bgps{" + "addressFamilyType=" + addressFamilyType + ", " + "aggregateRoutes=" + aggregateRoutes + ", " + "aggregateRoutesIpv6=" + aggregateRoutesIpv6 + ", " + "allowAsLoop=" + allowAsLoop + ", " + "asNumber=" + asNumber + ", " + "authenticationType=" + authenticationType + ", " + "authenticationValue=" + authenticationValue + ", " + "bfdEnable=" + bfdEnable + ", " + "bgpAsNumber=" + bgpAsNumber + ", " + "bgpPeerInfo=" + bgpPeerInfo + ", " + "ebgpMaxHop=" + ebgpMaxHop + ", " + "familyVpnInstance=" + familyVpnInstance + ", " + "holdInterval=" + holdInterval + ", " + "ifName=" + ifName + ", " + "importDirectRoute=" + importDirectRoute + ", " + "importStaticRoute=" + importStaticRoute + ", " + "keepaliveInterval=" + keepaliveInterval + ", " + "networks=" + networks + ", " + "networksIpv6=" + networksIpv6 + ", " + "operationType=" + operationType + ", " + "peerIp=" + peerIp + ", " + "peerIpv6=" + peerIpv6 + "}";
        }
    }
}
