// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing;

/**
 * Builds immutable RoutingInstance values from a name and routing protocols; unlike the generated
 * binding builder, it has no augmentation support.
 */
public class RoutingInstanceBuilder {
    private String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.RoutingProtocols fRoutingProtocols;

    public RoutingInstanceBuilder() {
    }

    public RoutingInstanceBuilder(RoutingInstance base) {
        this.fName = base.getName();
        this.fRoutingProtocols = base.getRoutingProtocols();
    }

    public RoutingInstanceBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public RoutingInstanceBuilder setRoutingProtocols(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.RoutingProtocols value) {
        this.fRoutingProtocols = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.RoutingProtocols getRoutingProtocols() {
        return fRoutingProtocols;
    }

    public RoutingInstance build() {
        return new Impl(this);
    }

    private static final class Impl implements RoutingInstance {
        private final String fName;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.RoutingProtocols fRoutingProtocols;

        Impl(RoutingInstanceBuilder builder) {
            this.fName = builder.fName;
            this.fRoutingProtocols = builder.fRoutingProtocols;
        }

        @Override
        public Class<RoutingInstance> implementedInterface() {
            return RoutingInstance.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.RoutingProtocols getRoutingProtocols() {
            return fRoutingProtocols;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another Impl from this builder, whereas the generated binding's equals
            // also accepts any other object implementing RoutingInstance with equal values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fRoutingProtocols};
        }

        @Override
        public String toString() {
            return "RoutingInstance" + java.util.Arrays.deepToString(values());
        }
    }
}
