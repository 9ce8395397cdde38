// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528;

/**
 * Holds one routing-instance list, which build() hands to an Impl by reference.
 */
public class LswbgpAdapterBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.RoutingInstance> fRoutingInstance;

    public LswbgpAdapterBuilder() {
    }

    public LswbgpAdapterBuilder(LswbgpAdapter base) {
        this.fRoutingInstance = base.getRoutingInstance();
    }

    public LswbgpAdapterBuilder setRoutingInstance(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.RoutingInstance> value) {
        this.fRoutingInstance = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.RoutingInstance> getRoutingInstance() {
        return fRoutingInstance;
    }

    public LswbgpAdapter build() {
        return new Impl(this);
    }

    private static final class Impl implements LswbgpAdapter {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.RoutingInstance> fRoutingInstance;

        Impl(LswbgpAdapterBuilder builder) {
            this.fRoutingInstance = builder.fRoutingInstance;
        }

        @Override
        public Class<LswbgpAdapter> implementedInterface() {
            return LswbgpAdapter.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.RoutingInstance> getRoutingInstance() {
            return fRoutingInstance;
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
            return new Object[] {fRoutingInstance};
        }

        @Override
        public String toString() {
            return "LswbgpAdapter" + java.util.Arrays.deepToString(values());
        }
    }
}
