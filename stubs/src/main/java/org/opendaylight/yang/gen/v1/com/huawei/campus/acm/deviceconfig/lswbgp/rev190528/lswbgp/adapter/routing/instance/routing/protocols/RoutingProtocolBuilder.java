// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols;

/**
 * Chained setters fill the BGP routing and the name, and build() copies both into an immutable
 * Impl.
 */
public class RoutingProtocolBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.BgpRouting fBgpRouting;
    private String fName;

    public RoutingProtocolBuilder() {
    }

    public RoutingProtocolBuilder(RoutingProtocol base) {
        this.fBgpRouting = base.getBgpRouting();
        this.fName = base.getName();
    }

    public RoutingProtocolBuilder setBgpRouting(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.BgpRouting value) {
        this.fBgpRouting = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.BgpRouting getBgpRouting() {
        return fBgpRouting;
    }

    public RoutingProtocolBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public RoutingProtocol build() {
        return new Impl(this);
    }

    private static final class Impl implements RoutingProtocol {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.BgpRouting fBgpRouting;
        private final String fName;

        Impl(RoutingProtocolBuilder builder) {
            this.fBgpRouting = builder.fBgpRouting;
            this.fName = builder.fName;
        }

        @Override
        public Class<RoutingProtocol> implementedInterface() {
            return RoutingProtocol.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.BgpRouting getBgpRouting() {
            return fBgpRouting;
        }

        @Override
        public String getName() {
            return fName;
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
            return new Object[] {fBgpRouting, fName};
        }

        @Override
        public String toString() {
            return "RoutingProtocol" + java.util.Arrays.deepToString(values());
        }
    }
}
