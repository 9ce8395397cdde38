// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols;

/**
 * Builds immutable RoutingProtocol values from name, type and OSPF adapter; unlike the generated
 * binding builder, it has no augmentation support.
 */
public class RoutingProtocolBuilder {
    private String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.Ospfadapter fOspfadapter;
    private String fType;

    public RoutingProtocolBuilder() {
    }

    public RoutingProtocolBuilder(RoutingProtocol base) {
        this.fName = base.getName();
        this.fOspfadapter = base.getOspfadapter();
        this.fType = base.getType();
    }

    public RoutingProtocolBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public RoutingProtocolBuilder setOspfadapter(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.Ospfadapter value) {
        this.fOspfadapter = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.Ospfadapter getOspfadapter() {
        return fOspfadapter;
    }

    public RoutingProtocolBuilder setType(String value) {
        this.fType = value;
        return this;
    }

    public String getType() {
        return fType;
    }

    public RoutingProtocol build() {
        return new Impl(this);
    }

    private static final class Impl implements RoutingProtocol {
        private final String fName;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.Ospfadapter fOspfadapter;
        private final String fType;

        Impl(RoutingProtocolBuilder builder) {
            this.fName = builder.fName;
            this.fOspfadapter = builder.fOspfadapter;
            this.fType = builder.fType;
        }

        @Override
        public Class<RoutingProtocol> implementedInterface() {
            return RoutingProtocol.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.Ospfadapter getOspfadapter() {
            return fOspfadapter;
        }

        @Override
        public String getType() {
            return fType;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another Impl from this builder, whereas the generated binding's equals
            // also accepts any other object implementing RoutingProtocol with equal values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fOspfadapter, fType};
        }

        @Override
        public String toString() {
            return "RoutingProtocol" + java.util.Arrays.deepToString(values());
        }
    }
}
