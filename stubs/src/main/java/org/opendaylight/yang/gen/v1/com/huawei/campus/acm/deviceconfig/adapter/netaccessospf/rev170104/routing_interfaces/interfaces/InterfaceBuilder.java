// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces;

/**
 * Builds immutable Interface values from a name and an OSPF interface child; unlike the generated
 * binding builder, it has no augmentation support.
 */
public class InterfaceBuilder {
    private String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.Ospfinterface fOspfinterface;

    public InterfaceBuilder() {
    }

    public InterfaceBuilder(Interface base) {
        this.fName = base.getName();
        this.fOspfinterface = base.getOspfinterface();
    }

    public InterfaceBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public InterfaceBuilder setOspfinterface(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.Ospfinterface value) {
        this.fOspfinterface = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.Ospfinterface getOspfinterface() {
        return fOspfinterface;
    }

    public Interface build() {
        return new Impl(this);
    }

    private static final class Impl implements Interface {
        private final String fName;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.Ospfinterface fOspfinterface;

        Impl(InterfaceBuilder builder) {
            this.fName = builder.fName;
            this.fOspfinterface = builder.fOspfinterface;
        }

        @Override
        public Class<Interface> implementedInterface() {
            return Interface.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.Ospfinterface getOspfinterface() {
            return fOspfinterface;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another Impl from this builder, whereas the generated binding's equals
            // also accepts any other object implementing Interface with equal values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fOspfinterface};
        }

        @Override
        public String toString() {
            return "Interface" + java.util.Arrays.deepToString(values());
        }
    }
}
