// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing;

public class BgpRouterBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

    public BgpRouterBuilder() {
    }

    public BgpRouterBuilder(BgpRouter base) {
        this.fOperation = base.getOperation();
    }

    public BgpRouterBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public BgpRouter build() {
        return new Impl(this);
    }

    private static final class Impl implements BgpRouter {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

        Impl(BgpRouterBuilder builder) {
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<BgpRouter> implementedInterface() {
            return BgpRouter.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        /**
         * This equals holds only against this Impl, unlike the generated class, which accepts any
         * DataObject implementing BgpRouter.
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
            return new Object[] {fOperation};
        }

        @Override
        public String toString() {
            return "BgpRouter" + java.util.Arrays.deepToString(values());
        }
    }
}
