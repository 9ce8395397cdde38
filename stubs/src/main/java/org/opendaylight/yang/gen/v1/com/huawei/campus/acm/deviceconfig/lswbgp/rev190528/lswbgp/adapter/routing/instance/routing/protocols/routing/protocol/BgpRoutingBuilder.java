// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol;

public class BgpRoutingBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighborGroups fBgpNeighborGroups;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighbors fBgpNeighbors;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpRouter fBgpRouter;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

    public BgpRoutingBuilder() {
    }

    public BgpRoutingBuilder(BgpRouting base) {
        this.fBgpNeighborGroups = base.getBgpNeighborGroups();
        this.fBgpNeighbors = base.getBgpNeighbors();
        this.fBgpRouter = base.getBgpRouter();
        this.fOperation = base.getOperation();
    }

    public BgpRoutingBuilder setBgpNeighborGroups(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighborGroups value) {
        this.fBgpNeighborGroups = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighborGroups getBgpNeighborGroups() {
        return fBgpNeighborGroups;
    }

    public BgpRoutingBuilder setBgpNeighbors(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighbors value) {
        this.fBgpNeighbors = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighbors getBgpNeighbors() {
        return fBgpNeighbors;
    }

    public BgpRoutingBuilder setBgpRouter(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpRouter value) {
        this.fBgpRouter = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpRouter getBgpRouter() {
        return fBgpRouter;
    }

    public BgpRoutingBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    /**
     * build() hands the set values to the result by reference, and this stub has no augmentation
     * support. The generated OpenDaylight builder for a container also carries augmentations into
     * the object it builds.
     */
    public BgpRouting build() {
        return new Impl(this);
    }

    private static final class Impl implements BgpRouting {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighborGroups fBgpNeighborGroups;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighbors fBgpNeighbors;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpRouter fBgpRouter;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

        Impl(BgpRoutingBuilder builder) {
            this.fBgpNeighborGroups = builder.fBgpNeighborGroups;
            this.fBgpNeighbors = builder.fBgpNeighbors;
            this.fBgpRouter = builder.fBgpRouter;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<BgpRouting> implementedInterface() {
            return BgpRouting.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighborGroups getBgpNeighborGroups() {
            return fBgpNeighborGroups;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighbors getBgpNeighbors() {
            return fBgpNeighbors;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpRouter getBgpRouter() {
            return fBgpRouter;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        /**
         * Here equals matches only another instance of this private Impl, so an equal BgpRouting
         * from any other implementation never compares equal. The generated OpenDaylight class
         * accepts any DataObject whose implementedInterface() is BgpRouting and compares field by
         * field.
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
            return new Object[] {fBgpNeighborGroups, fBgpNeighbors, fBgpRouter, fOperation};
        }

        /**
         * Prints the name and bracketed values in field order, for example BgpRouting[null, null,
         * null, null] when nothing is set, not the name=value form of generated bindings.
         */
        @Override
        public String toString() {
            return "BgpRouting" + java.util.Arrays.deepToString(values());
        }
    }
}
