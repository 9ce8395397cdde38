// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces;

/**
 * Builds immutable Routing values from a settable routing-instance list; unlike the generated
 * binding builder, it has no augmentation support.
 */
public class RoutingBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.RoutingInstance> fRoutingInstance;

    public RoutingBuilder() {
    }

    public RoutingBuilder(Routing base) {
        this.fRoutingInstance = base.getRoutingInstance();
    }

    public RoutingBuilder setRoutingInstance(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.RoutingInstance> value) {
        this.fRoutingInstance = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.RoutingInstance> getRoutingInstance() {
        return fRoutingInstance;
    }

    public Routing build() {
        return new Impl(this);
    }

    private static final class Impl implements Routing {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.RoutingInstance> fRoutingInstance;

        Impl(RoutingBuilder builder) {
            this.fRoutingInstance = builder.fRoutingInstance;
        }

        @Override
        public Class<Routing> implementedInterface() {
            return Routing.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.RoutingInstance> getRoutingInstance() {
            return fRoutingInstance;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another Impl from this builder, field by field, whereas the generated
            // binding's equals also accepts any other object implementing Routing with equal
            // values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fRoutingInstance};
        }

        @Override
        public String toString() {
            return "Routing" + java.util.Arrays.deepToString(values());
        }
    }
}
