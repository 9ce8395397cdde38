// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list.L3Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info.L3VpnInfo;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Gathers eleven fields through chained setters, and build() passes them to BindingProxy.of as a
 * map keyed by field name. Unlike the generated builder, it has no copy constructor from
 * NetVirtualNetwork or UndeployVirtualNetworkInput, no fieldsFrom and no augmentation methods.
 */
public class UndeployVirtualNetworkInputBuilder implements Builder<UndeployVirtualNetworkInput> {
    private String contextId;
    private String deviceId;
    private String fabricId;
    private String gtId;
    private List<L2Port> l2Port;
    private List<L3Port> l3Port;
    private L3VpnInfo l3VpnInfo;
    private List<String> policyNameList;
    private String serviceId;
    private List<StaticRoute> staticRoute;
    private Object upstreamInterfaces;

    public UndeployVirtualNetworkInputBuilder() {
    }

    public String getContextId() {
        return contextId;
    }

    public UndeployVirtualNetworkInputBuilder setContextId(String value) {
        this.contextId = value;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UndeployVirtualNetworkInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public UndeployVirtualNetworkInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public UndeployVirtualNetworkInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public List<L2Port> getL2Port() {
        return l2Port;
    }

    public UndeployVirtualNetworkInputBuilder setL2Port(List<L2Port> value) {
        this.l2Port = value;
        return this;
    }

    public List<L3Port> getL3Port() {
        return l3Port;
    }

    public UndeployVirtualNetworkInputBuilder setL3Port(List<L3Port> value) {
        this.l3Port = value;
        return this;
    }

    public L3VpnInfo getL3VpnInfo() {
        return l3VpnInfo;
    }

    public UndeployVirtualNetworkInputBuilder setL3VpnInfo(L3VpnInfo value) {
        this.l3VpnInfo = value;
        return this;
    }

    public List<String> getPolicyNameList() {
        return policyNameList;
    }

    public UndeployVirtualNetworkInputBuilder setPolicyNameList(List<String> value) {
        this.policyNameList = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UndeployVirtualNetworkInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public List<StaticRoute> getStaticRoute() {
        return staticRoute;
    }

    public UndeployVirtualNetworkInputBuilder setStaticRoute(List<StaticRoute> value) {
        this.staticRoute = value;
        return this;
    }

    public Object getUpstreamInterfaces() {
        return upstreamInterfaces;
    }

    public UndeployVirtualNetworkInputBuilder setUpstreamInterfaces(Object value) {
        this.upstreamInterfaces = value;
        return this;
    }

    @Override
    public UndeployVirtualNetworkInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("contextId", contextId);
        values.put("deviceId", deviceId);
        values.put("fabricId", fabricId);
        values.put("gtId", gtId);
        values.put("l2Port", l2Port);
        values.put("l3Port", l3Port);
        values.put("l3VpnInfo", l3VpnInfo);
        values.put("policyNameList", policyNameList);
        values.put("serviceId", serviceId);
        values.put("staticRoute", staticRoute);
        values.put("upstreamInterfaces", upstreamInterfaces);
        return BindingProxy.of(UndeployVirtualNetworkInput.class, values);
    }
}
