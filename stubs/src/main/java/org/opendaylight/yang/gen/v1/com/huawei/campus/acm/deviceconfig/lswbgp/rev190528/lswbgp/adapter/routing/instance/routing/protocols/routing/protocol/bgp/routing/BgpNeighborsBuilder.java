// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing;

public class BgpNeighborsBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbors.BgpNeighbor> fBgpNeighbor;

    public BgpNeighborsBuilder() {
    }

    public BgpNeighborsBuilder(BgpNeighbors base) {
        this.fBgpNeighbor = base.getBgpNeighbor();
    }

    public BgpNeighborsBuilder setBgpNeighbor(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbors.BgpNeighbor> value) {
        this.fBgpNeighbor = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbors.BgpNeighbor> getBgpNeighbor() {
        return fBgpNeighbor;
    }

    public BgpNeighbors build() {
        return new Impl(this);
    }

    private static final class Impl implements BgpNeighbors {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbors.BgpNeighbor> fBgpNeighbor;

        Impl(BgpNeighborsBuilder builder) {
            this.fBgpNeighbor = builder.fBgpNeighbor;
        }

        @Override
        public Class<BgpNeighbors> implementedInterface() {
            return BgpNeighbors.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbors.BgpNeighbor> getBgpNeighbor() {
            return fBgpNeighbor;
        }

        /**
         * This equals is true only against another instance of this Impl. The generated
         * OpenDaylight class also accepts any DataObject whose implementedInterface() is
         * BgpNeighbors.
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
            return new Object[] {fBgpNeighbor};
        }

        @Override
        public String toString() {
            return "BgpNeighbors" + java.util.Arrays.deepToString(values());
        }
    }
}
