// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list.L3Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info.L3VpnInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UndeployVirtualNetworkInputBuilder {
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

    public UndeployVirtualNetworkInput build() {
        return new UndeployVirtualNetworkInputImpl(this);
    }

    private static final class UndeployVirtualNetworkInputImpl implements UndeployVirtualNetworkInput {
        private final String contextId;
        private final String deviceId;
        private final String fabricId;
        private final String gtId;
        private final List<L2Port> l2Port;
        private final List<L3Port> l3Port;
        private final L3VpnInfo l3VpnInfo;
        private final List<String> policyNameList;
        private final String serviceId;
        private final List<StaticRoute> staticRoute;
        private final Object upstreamInterfaces;

        UndeployVirtualNetworkInputImpl(UndeployVirtualNetworkInputBuilder builder) {
            this.contextId = builder.getContextId();
            this.deviceId = builder.getDeviceId();
            this.fabricId = builder.getFabricId();
            this.gtId = builder.getGtId();
            this.l2Port = builder.getL2Port();
            this.l3Port = builder.getL3Port();
            this.l3VpnInfo = builder.getL3VpnInfo();
            this.policyNameList = builder.getPolicyNameList();
            this.serviceId = builder.getServiceId();
            this.staticRoute = builder.getStaticRoute();
            this.upstreamInterfaces = builder.getUpstreamInterfaces();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UndeployVirtualNetworkInput.class;
        }

        public String getContextId() {
            return contextId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getFabricId() {
            return fabricId;
        }

        public String getGtId() {
            return gtId;
        }

        public List<L2Port> getL2Port() {
            return l2Port;
        }

        public List<L3Port> getL3Port() {
            return l3Port;
        }

        public L3VpnInfo getL3VpnInfo() {
            return l3VpnInfo;
        }

        public List<String> getPolicyNameList() {
            return policyNameList;
        }

        public String getServiceId() {
            return serviceId;
        }

        public List<StaticRoute> getStaticRoute() {
            return staticRoute;
        }

        public Object getUpstreamInterfaces() {
            return upstreamInterfaces;
        }

        @Override
        public String toString() {
            return "UndeployVirtualNetworkInput{" + "contextId=" + contextId + ", " + "deviceId=" + deviceId + ", " + "fabricId=" + fabricId + ", " + "gtId=" + gtId + ", " + "l2Port=" + l2Port + ", " + "l3Port=" + l3Port + ", " + "l3VpnInfo=" + l3VpnInfo + ", " + "policyNameList=" + policyNameList + ", " + "serviceId=" + serviceId + ", " + "staticRoute=" + staticRoute + ", " + "upstreamInterfaces=" + upstreamInterfaces + "}";
        }
    }
}
