// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance;

/**
 * Holds one routing-protocol list, which build() hands to an Impl by reference.
 */
public class RoutingProtocolsBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.RoutingProtocol> fRoutingProtocol;

    public RoutingProtocolsBuilder() {
    }

    public RoutingProtocolsBuilder(RoutingProtocols base) {
        this.fRoutingProtocol = base.getRoutingProtocol();
    }

    public RoutingProtocolsBuilder setRoutingProtocol(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.RoutingProtocol> value) {
        this.fRoutingProtocol = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.RoutingProtocol> getRoutingProtocol() {
        return fRoutingProtocol;
    }

    public RoutingProtocols build() {
        return new Impl(this);
    }

    private static final class Impl implements RoutingProtocols {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.RoutingProtocol> fRoutingProtocol;

        Impl(RoutingProtocolsBuilder builder) {
            this.fRoutingProtocol = builder.fRoutingProtocol;
        }

        @Override
        public Class<RoutingProtocols> implementedInterface() {
            return RoutingProtocols.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.RoutingProtocol> getRoutingProtocol() {
            return fRoutingProtocol;
        }

        /**
         * Only another Impl from this stub can compare equal, unlike generated bindings.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fRoutingProtocol};
        }

        @Override
        public String toString() {
            return "RoutingProtocols" + java.util.Arrays.deepToString(values());
        }
    }
}
