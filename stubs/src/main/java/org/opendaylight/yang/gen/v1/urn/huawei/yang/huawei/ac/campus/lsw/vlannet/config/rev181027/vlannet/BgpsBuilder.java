// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.FamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.AggregateRoutes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.AggregateRoutesIpv6;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.BgpPeerInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.Networks;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.NetworksIpv6;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AuthenticationType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class BgpsBuilder {
    private FamilyType addressFamilyType;
    private List<AggregateRoutes> aggregateRoutes;
    private List<AggregateRoutesIpv6> aggregateRoutesIpv6;
    private boolean allowAsLoop;
    private String asNumber;
    private AuthenticationType authenticationType;
    private Password authenticationValue;
    private boolean bfdEnable;
    private String bgpAsNumber;
    private List<BgpPeerInfo> bgpPeerInfo;
    private long ebgpMaxHop;
    private String familyVpnInstance;
    private long holdInterval;
    private String ifName;
    private boolean importDirectRoute;
    private boolean importStaticRoute;
    private long keepaliveInterval;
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
        this.allowAsLoop = base.getAllowAsLoop();
        this.asNumber = base.getAsNumber();
        this.authenticationType = base.getAuthenticationType();
        this.authenticationValue = base.getAuthenticationValue();
        this.bfdEnable = base.getBfdEnable();
        this.bgpAsNumber = base.getBgpAsNumber();
        this.bgpPeerInfo = base.getBgpPeerInfo();
        this.ebgpMaxHop = base.getEbgpMaxHop();
        this.familyVpnInstance = base.getFamilyVpnInstance();
        this.holdInterval = base.getHoldInterval();
        this.ifName = base.getIfName();
        this.importDirectRoute = base.getImportDirectRoute();
        this.importStaticRoute = base.getImportStaticRoute();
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

    public boolean getAllowAsLoop() {
        return allowAsLoop;
    }

    public BgpsBuilder setAllowAsLoop(boolean value) {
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

    public boolean getBfdEnable() {
        return bfdEnable;
    }

    public BgpsBuilder setBfdEnable(boolean value) {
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

    public long getEbgpMaxHop() {
        return ebgpMaxHop;
    }

    public BgpsBuilder setEbgpMaxHop(long value) {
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

    public long getHoldInterval() {
        return holdInterval;
    }

    public BgpsBuilder setHoldInterval(long value) {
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

    public boolean getImportDirectRoute() {
        return importDirectRoute;
    }

    public BgpsBuilder setImportDirectRoute(boolean value) {
        this.importDirectRoute = value;
        return this;
    }

    public boolean getImportStaticRoute() {
        return importStaticRoute;
    }

    public BgpsBuilder setImportStaticRoute(boolean value) {
        this.importStaticRoute = value;
        return this;
    }

    public long getKeepaliveInterval() {
        return keepaliveInterval;
    }

    public BgpsBuilder setKeepaliveInterval(long value) {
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

    private static final class BgpsImpl implements Bgps {
        private final FamilyType addressFamilyType;
        private final List<AggregateRoutes> aggregateRoutes;
        private final List<AggregateRoutesIpv6> aggregateRoutesIpv6;
        private final boolean allowAsLoop;
        private final String asNumber;
        private final AuthenticationType authenticationType;
        private final Password authenticationValue;
        private final boolean bfdEnable;
        private final String bgpAsNumber;
        private final List<BgpPeerInfo> bgpPeerInfo;
        private final long ebgpMaxHop;
        private final String familyVpnInstance;
        private final long holdInterval;
        private final String ifName;
        private final boolean importDirectRoute;
        private final boolean importStaticRoute;
        private final long keepaliveInterval;
        private final List<Networks> networks;
        private final List<NetworksIpv6> networksIpv6;
        private final OperationType operationType;
        private final String peerIp;
        private final String peerIpv6;

        BgpsImpl(BgpsBuilder builder) {
            this.addressFamilyType = builder.getAddressFamilyType();
            this.aggregateRoutes = builder.getAggregateRoutes();
            this.aggregateRoutesIpv6 = builder.getAggregateRoutesIpv6();
            this.allowAsLoop = builder.getAllowAsLoop();
            this.asNumber = builder.getAsNumber();
            this.authenticationType = builder.getAuthenticationType();
            this.authenticationValue = builder.getAuthenticationValue();
            this.bfdEnable = builder.getBfdEnable();
            this.bgpAsNumber = builder.getBgpAsNumber();
            this.bgpPeerInfo = builder.getBgpPeerInfo();
            this.ebgpMaxHop = builder.getEbgpMaxHop();
            this.familyVpnInstance = builder.getFamilyVpnInstance();
            this.holdInterval = builder.getHoldInterval();
            this.ifName = builder.getIfName();
            this.importDirectRoute = builder.getImportDirectRoute();
            this.importStaticRoute = builder.getImportStaticRoute();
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
        public boolean getAllowAsLoop() {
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
        public boolean getBfdEnable() {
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
        public long getEbgpMaxHop() {
            return ebgpMaxHop;
        }

        @Override
        public String getFamilyVpnInstance() {
            return familyVpnInstance;
        }

        @Override
        public long getHoldInterval() {
            return holdInterval;
        }

        @Override
        public String getIfName() {
            return ifName;
        }

        @Override
        public boolean getImportDirectRoute() {
            return importDirectRoute;
        }

        @Override
        public boolean getImportStaticRoute() {
            return importStaticRoute;
        }

        @Override
        public long getKeepaliveInterval() {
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
            return "Bgps{" + "addressFamilyType=" + addressFamilyType + ", " + "aggregateRoutes=" + aggregateRoutes + ", " + "aggregateRoutesIpv6=" + aggregateRoutesIpv6 + ", " + "allowAsLoop=" + allowAsLoop + ", " + "asNumber=" + asNumber + ", " + "authenticationType=" + authenticationType + ", " + "authenticationValue=" + authenticationValue + ", " + "bfdEnable=" + bfdEnable + ", " + "bgpAsNumber=" + bgpAsNumber + ", " + "bgpPeerInfo=" + bgpPeerInfo + ", " + "ebgpMaxHop=" + ebgpMaxHop + ", " + "familyVpnInstance=" + familyVpnInstance + ", " + "holdInterval=" + holdInterval + ", " + "ifName=" + ifName + ", " + "importDirectRoute=" + importDirectRoute + ", " + "importStaticRoute=" + importStaticRoute + ", " + "keepaliveInterval=" + keepaliveInterval + ", " + "networks=" + networks + ", " + "networksIpv6=" + networksIpv6 + ", " + "operationType=" + operationType + ", " + "peerIp=" + peerIp + ", " + "peerIpv6=" + peerIpv6 + "}";
        }
    }
}
