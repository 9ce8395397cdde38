// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing;

public class BgpNeighborGroupsBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbor.groups.BgpNeighborGroup> fBgpNeighborGroup;

    public BgpNeighborGroupsBuilder() {
    }

    public BgpNeighborGroupsBuilder(BgpNeighborGroups base) {
        this.fBgpNeighborGroup = base.getBgpNeighborGroup();
    }

    public BgpNeighborGroupsBuilder setBgpNeighborGroup(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbor.groups.BgpNeighborGroup> value) {
        this.fBgpNeighborGroup = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbor.groups.BgpNeighborGroup> getBgpNeighborGroup() {
        return fBgpNeighborGroup;
    }

    public BgpNeighborGroups build() {
        return new Impl(this);
    }

    private static final class Impl implements BgpNeighborGroups {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbor.groups.BgpNeighborGroup> fBgpNeighborGroup;

        Impl(BgpNeighborGroupsBuilder builder) {
            this.fBgpNeighborGroup = builder.fBgpNeighborGroup;
        }

        @Override
        public Class<BgpNeighborGroups> implementedInterface() {
            return BgpNeighborGroups.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbor.groups.BgpNeighborGroup> getBgpNeighborGroup() {
            return fBgpNeighborGroup;
        }

        /**
         * This equals is true only against another instance of this Impl. The generated
         * OpenDaylight class also accepts any DataObject whose implementedInterface() is
         * BgpNeighborGroups.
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
            return new Object[] {fBgpNeighborGroup};
        }

        @Override
        public String toString() {
            return "BgpNeighborGroups" + java.util.Arrays.deepToString(values());
        }
    }
}
