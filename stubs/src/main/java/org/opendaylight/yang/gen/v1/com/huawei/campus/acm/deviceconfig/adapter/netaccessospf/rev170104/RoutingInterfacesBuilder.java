// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104;

/**
 * build() wraps the two child references in a private Impl. Unlike the generated binding,
 * Impl.equals matches only another Impl from this stub, not any equal RoutingInterfaces. Its
 * toString prints bare values, without field names.
 */
public class RoutingInterfacesBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.Interfaces fInterfaces;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.Routing fRouting;

    public RoutingInterfacesBuilder() {
    }

    public RoutingInterfacesBuilder(RoutingInterfaces base) {
        this.fInterfaces = base.getInterfaces();
        this.fRouting = base.getRouting();
    }

    public RoutingInterfacesBuilder setInterfaces(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.Interfaces value) {
        this.fInterfaces = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.Interfaces getInterfaces() {
        return fInterfaces;
    }

    public RoutingInterfacesBuilder setRouting(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.Routing value) {
        this.fRouting = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.Routing getRouting() {
        return fRouting;
    }

    public RoutingInterfaces build() {
        return new Impl(this);
    }

    private static final class Impl implements RoutingInterfaces {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.Interfaces fInterfaces;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.Routing fRouting;

        Impl(RoutingInterfacesBuilder builder) {
            this.fInterfaces = builder.fInterfaces;
            this.fRouting = builder.fRouting;
        }

        @Override
        public Class<RoutingInterfaces> implementedInterface() {
            return RoutingInterfaces.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.Interfaces getInterfaces() {
            return fInterfaces;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.Routing getRouting() {
            return fRouting;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fInterfaces, fRouting};
        }

        @Override
        public String toString() {
            return "RoutingInterfaces" + java.util.Arrays.deepToString(values());
        }
    }
}
