// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.Vlan;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class L3PortBuilder {
    private ConnectType connectType;
    private String descp;
    private List<String> dhcpRelays;
    private Object dhcpRole;
    private List<String> dnsServers;
    private Boolean enableArpProxy;
    private Boolean enableIpv6;
    private String gateway;
    private String gatewayV6;
    private String id;
    private String mask;
    private String maskV6;
    private Object name;
    private List<Vlan> vlan;

    public L3PortBuilder() {
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public L3PortBuilder setConnectType(ConnectType value) {
        this.connectType = value;
        return this;
    }

    public String getDescp() {
        return descp;
    }

    public L3PortBuilder setDescp(String value) {
        this.descp = value;
        return this;
    }

    public List<String> getDhcpRelays() {
        return dhcpRelays;
    }

    public L3PortBuilder setDhcpRelays(List<String> value) {
        this.dhcpRelays = value;
        return this;
    }

    public Object getDhcpRole() {
        return dhcpRole;
    }

    public L3PortBuilder setDhcpRole(Object value) {
        this.dhcpRole = value;
        return this;
    }

    public List<String> getDnsServers() {
        return dnsServers;
    }

    public L3PortBuilder setDnsServers(List<String> value) {
        this.dnsServers = value;
        return this;
    }

    public Boolean isEnableArpProxy() {
        return enableArpProxy;
    }

    public L3PortBuilder setEnableArpProxy(Boolean value) {
        this.enableArpProxy = value;
        return this;
    }

    public Boolean isEnableIpv6() {
        return enableIpv6;
    }

    public L3PortBuilder setEnableIpv6(Boolean value) {
        this.enableIpv6 = value;
        return this;
    }

    public String getGateway() {
        return gateway;
    }

    public L3PortBuilder setGateway(String value) {
        this.gateway = value;
        return this;
    }

    public String getGatewayV6() {
        return gatewayV6;
    }

    public L3PortBuilder setGatewayV6(String value) {
        this.gatewayV6 = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public L3PortBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public String getMask() {
        return mask;
    }

    public L3PortBuilder setMask(String value) {
        this.mask = value;
        return this;
    }

    public String getMaskV6() {
        return maskV6;
    }

    public L3PortBuilder setMaskV6(String value) {
        this.maskV6 = value;
        return this;
    }

    public Object getName() {
        return name;
    }

    public L3PortBuilder setName(Object value) {
        this.name = value;
        return this;
    }

    public List<Vlan> getVlan() {
        return vlan;
    }

    public L3PortBuilder setVlan(List<Vlan> value) {
        this.vlan = value;
        return this;
    }

    public L3Port build() {
        return new L3PortImpl(this);
    }

    private static final class L3PortImpl implements L3Port {
        private final ConnectType connectType;
        private final String descp;
        private final List<String> dhcpRelays;
        private final Object dhcpRole;
        private final List<String> dnsServers;
        private final Boolean enableArpProxy;
        private final Boolean enableIpv6;
        private final String gateway;
        private final String gatewayV6;
        private final String id;
        private final String mask;
        private final String maskV6;
        private final Object name;
        private final List<Vlan> vlan;

        L3PortImpl(L3PortBuilder builder) {
            this.connectType = builder.getConnectType();
            this.descp = builder.getDescp();
            this.dhcpRelays = builder.getDhcpRelays();
            this.dhcpRole = builder.getDhcpRole();
            this.dnsServers = builder.getDnsServers();
            this.enableArpProxy = builder.isEnableArpProxy();
            this.enableIpv6 = builder.isEnableIpv6();
            this.gateway = builder.getGateway();
            this.gatewayV6 = builder.getGatewayV6();
            this.id = builder.getId();
            this.mask = builder.getMask();
            this.maskV6 = builder.getMaskV6();
            this.name = builder.getName();
            this.vlan = builder.getVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return L3Port.class;
        }

        public ConnectType getConnectType() {
            return connectType;
        }

        public String getDescp() {
            return descp;
        }

        public List<String> getDhcpRelays() {
            return dhcpRelays;
        }

        public Object getDhcpRole() {
            return dhcpRole;
        }

        public List<String> getDnsServers() {
            return dnsServers;
        }

        public Boolean isEnableArpProxy() {
            return enableArpProxy;
        }

        public Boolean isEnableIpv6() {
            return enableIpv6;
        }

        public String getGateway() {
            return gateway;
        }

        public String getGatewayV6() {
            return gatewayV6;
        }

        public String getId() {
            return id;
        }

        public String getMask() {
            return mask;
        }

        public String getMaskV6() {
            return maskV6;
        }

        public Object getName() {
            return name;
        }

        public List<Vlan> getVlan() {
            return vlan;
        }

        @Override
        public String toString() {
            return "L3Port{" + "connectType=" + connectType + ", " + "descp=" + descp + ", " + "dhcpRelays=" + dhcpRelays + ", " + "dhcpRole=" + dhcpRole + ", " + "dnsServers=" + dnsServers + ", " + "enableArpProxy=" + enableArpProxy + ", " + "enableIpv6=" + enableIpv6 + ", " + "gateway=" + gateway + ", " + "gatewayV6=" + gatewayV6 + ", " + "id=" + id + ", " + "mask=" + mask + ", " + "maskV6=" + maskV6 + ", " + "name=" + name + ", " + "vlan=" + vlan + "}";
        }
    }
}
