// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Gathers every L3Port field through chained setters, and build passes them to BindingProxy as a
 * map keyed by field name; each list is stored as passed in. Unlike a generated binding builder,
 * it has no constructor that copies an existing L3Port.
 */
public class L3PortBuilder implements Builder<L3Port> {
    private org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType connectType;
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
    private String name;
    private Short vlan;

    public L3PortBuilder() {
    }

    public org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType getConnectType() {
        return connectType;
    }

    public L3PortBuilder setConnectType(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType value) {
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

    public String getName() {
        return name;
    }

    public L3PortBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public Short getVlan() {
        return vlan;
    }

    public L3PortBuilder setVlan(Short value) {
        this.vlan = value;
        return this;
    }

    @Override
    public L3Port build() {
        Map<String, Object> values = new HashMap<>();
        values.put("connectType", connectType);
        values.put("descp", descp);
        values.put("dhcpRelays", dhcpRelays);
        values.put("dhcpRole", dhcpRole);
        values.put("dnsServers", dnsServers);
        values.put("enableArpProxy", enableArpProxy);
        values.put("enableIpv6", enableIpv6);
        values.put("gateway", gateway);
        values.put("gatewayV6", gatewayV6);
        values.put("id", id);
        values.put("mask", mask);
        values.put("maskV6", maskV6);
        values.put("name", name);
        values.put("vlan", vlan);
        return BindingProxy.of(L3Port.class, values);
    }
}
