// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol;

/**
 * Builds immutable Ospfadapter values from an instance list; unlike the generated binding builder,
 * it has no augmentation support.
 */
public class OspfadapterBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.ospfadapter.Instance> fInstance;

    public OspfadapterBuilder() {
    }

    public OspfadapterBuilder(Ospfadapter base) {
        this.fInstance = base.getInstance();
    }

    public OspfadapterBuilder setInstance(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.ospfadapter.Instance> value) {
        this.fInstance = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.ospfadapter.Instance> getInstance() {
        return fInstance;
    }

    public Ospfadapter build() {
        return new Impl(this);
    }

    private static final class Impl implements Ospfadapter {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.ospfadapter.Instance> fInstance;

        Impl(OspfadapterBuilder builder) {
            this.fInstance = builder.fInstance;
        }

        @Override
        public Class<Ospfadapter> implementedInterface() {
            return Ospfadapter.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.ospfadapter.Instance> getInstance() {
            return fInstance;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another Impl from this builder, whereas the generated binding's equals
            // also accepts any other object implementing Ospfadapter with equal values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fInstance};
        }

        @Override
        public String toString() {
            return "Ospfadapter" + java.util.Arrays.deepToString(values());
        }
    }
}
