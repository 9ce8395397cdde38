// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetVirtualNetwork;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list.L3Port;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info.L3VpnInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects eleven fields through chained setters, the copy constructors or fieldsFrom, and build()
 * copies them into final fields of a private holder. Unlike the generated builder, it does not
 * implement Builder and has no augmentation methods.
 */
public class QueryVirtualNetworkOutputBuilder {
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

    public QueryVirtualNetworkOutputBuilder() {
    }

    public QueryVirtualNetworkOutputBuilder(QueryVirtualNetworkOutput base) {
        this.contextId = base.getContextId();
        this.deviceId = base.getDeviceId();
        this.fabricId = base.getFabricId();
        this.gtId = base.getGtId();
        this.l2Port = base.getL2Port();
        this.l3Port = base.getL3Port();
        this.l3VpnInfo = base.getL3VpnInfo();
        this.policyNameList = base.getPolicyNameList();
        this.serviceId = base.getServiceId();
        this.staticRoute = base.getStaticRoute();
        this.upstreamInterfaces = base.getUpstreamInterfaces();
    }

    public QueryVirtualNetworkOutputBuilder(NetVirtualNetwork arg) {
        this.contextId = arg.getContextId();
        this.deviceId = arg.getDeviceId();
        this.fabricId = arg.getFabricId();
        this.gtId = arg.getGtId();
        this.l2Port = arg.getL2Port();
        this.l3Port = arg.getL3Port();
        this.l3VpnInfo = arg.getL3VpnInfo();
        this.policyNameList = arg.getPolicyNameList();
        this.serviceId = arg.getServiceId();
        this.staticRoute = arg.getStaticRoute();
        this.upstreamInterfaces = arg.getUpstreamInterfaces();
    }

    /**
     * An argument that is not a NetVirtualNetwork is silently ignored here and leaves every field
     * unchanged, whereas the generated fieldsFrom throws IllegalArgumentException.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof NetVirtualNetwork) {
            this.contextId = ((NetVirtualNetwork) arg).getContextId();
            this.deviceId = ((NetVirtualNetwork) arg).getDeviceId();
            this.fabricId = ((NetVirtualNetwork) arg).getFabricId();
            this.gtId = ((NetVirtualNetwork) arg).getGtId();
            this.l2Port = ((NetVirtualNetwork) arg).getL2Port();
            this.l3Port = ((NetVirtualNetwork) arg).getL3Port();
            this.l3VpnInfo = ((NetVirtualNetwork) arg).getL3VpnInfo();
            this.policyNameList = ((NetVirtualNetwork) arg).getPolicyNameList();
            this.serviceId = ((NetVirtualNetwork) arg).getServiceId();
            this.staticRoute = ((NetVirtualNetwork) arg).getStaticRoute();
            this.upstreamInterfaces = ((NetVirtualNetwork) arg).getUpstreamInterfaces();
        }
    }

    public String getContextId() {
        return contextId;
    }

    public QueryVirtualNetworkOutputBuilder setContextId(String value) {
        this.contextId = value;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public QueryVirtualNetworkOutputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public QueryVirtualNetworkOutputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public QueryVirtualNetworkOutputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public List<L2Port> getL2Port() {
        return l2Port;
    }

    public QueryVirtualNetworkOutputBuilder setL2Port(List<L2Port> value) {
        this.l2Port = value;
        return this;
    }

    public List<L3Port> getL3Port() {
        return l3Port;
    }

    public QueryVirtualNetworkOutputBuilder setL3Port(List<L3Port> value) {
        this.l3Port = value;
        return this;
    }

    public L3VpnInfo getL3VpnInfo() {
        return l3VpnInfo;
    }

    public QueryVirtualNetworkOutputBuilder setL3VpnInfo(L3VpnInfo value) {
        this.l3VpnInfo = value;
        return this;
    }

    public List<String> getPolicyNameList() {
        return policyNameList;
    }

    public QueryVirtualNetworkOutputBuilder setPolicyNameList(List<String> value) {
        this.policyNameList = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public QueryVirtualNetworkOutputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public List<StaticRoute> getStaticRoute() {
        return staticRoute;
    }

    public QueryVirtualNetworkOutputBuilder setStaticRoute(List<StaticRoute> value) {
        this.staticRoute = value;
        return this;
    }

    public Object getUpstreamInterfaces() {
        return upstreamInterfaces;
    }

    public QueryVirtualNetworkOutputBuilder setUpstreamInterfaces(Object value) {
        this.upstreamInterfaces = value;
        return this;
    }

    public QueryVirtualNetworkOutput build() {
        return new QueryVirtualNetworkOutputImpl(this);
    }

    /**
     * This holder does not override equals or hashCode, so two outputs built from identical values
     * compare unequal. The generated implementation compares them by field value.
     */
    private static final class QueryVirtualNetworkOutputImpl implements QueryVirtualNetworkOutput {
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

        QueryVirtualNetworkOutputImpl(QueryVirtualNetworkOutputBuilder builder) {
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
            return QueryVirtualNetworkOutput.class;
        }

        @Override
        public String getContextId() {
            return contextId;
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public String getFabricId() {
            return fabricId;
        }

        @Override
        public String getGtId() {
            return gtId;
        }

        @Override
        public List<L2Port> getL2Port() {
            return l2Port;
        }

        @Override
        public List<L3Port> getL3Port() {
            return l3Port;
        }

        @Override
        public L3VpnInfo getL3VpnInfo() {
            return l3VpnInfo;
        }

        @Override
        public List<String> getPolicyNameList() {
            return policyNameList;
        }

        @Override
        public String getServiceId() {
            return serviceId;
        }

        @Override
        public List<StaticRoute> getStaticRoute() {
            return staticRoute;
        }

        @Override
        public Object getUpstreamInterfaces() {
            return upstreamInterfaces;
        }

        /**
         * Each field is printed, and a null one appears as "null". The generated toString leaves
         * out null fields.
         */
        @Override
        public String toString() {
            return "QueryVirtualNetworkOutput{" + "contextId=" + contextId + ", " + "deviceId=" + deviceId + ", " + "fabricId=" + fabricId + ", " + "gtId=" + gtId + ", " + "l2Port=" + l2Port + ", " + "l3Port=" + l3Port + ", " + "l3VpnInfo=" + l3VpnInfo + ", " + "policyNameList=" + policyNameList + ", " + "serviceId=" + serviceId + ", " + "staticRoute=" + staticRoute + ", " + "upstreamInterfaces=" + upstreamInterfaces + "}";
        }
    }
}
