// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces;

/**
 * Unlike the generated binding, Impl.equals matches only another Impl from this stub, not any
 * Interfaces with an equal list, and toString prints the bare value without a field name.
 */
public class InterfacesBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces.Interface> fInterface;

    public InterfacesBuilder() {
    }

    public InterfacesBuilder(Interfaces base) {
        this.fInterface = base.getInterface();
    }

    public InterfacesBuilder setInterface(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces.Interface> value) {
        this.fInterface = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces.Interface> getInterface() {
        return fInterface;
    }

    public Interfaces build() {
        return new Impl(this);
    }

    private static final class Impl implements Interfaces {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces.Interface> fInterface;

        Impl(InterfacesBuilder builder) {
            this.fInterface = builder.fInterface;
        }

        @Override
        public Class<Interfaces> implementedInterface() {
            return Interfaces.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces.Interface> getInterface() {
            return fInterface;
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
            return new Object[] {fInterface};
        }

        @Override
        public String toString() {
            return "Interfaces" + java.util.Arrays.deepToString(values());
        }
    }
}
