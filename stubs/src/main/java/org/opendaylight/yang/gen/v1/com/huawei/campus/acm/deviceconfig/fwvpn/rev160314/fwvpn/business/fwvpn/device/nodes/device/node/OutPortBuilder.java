// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node;


public class OutPortBuilder {
    private String fName;
    private String fNextHop;
    private Short fPriority;

    public OutPortBuilder() {
    }

    public OutPortBuilder(OutPort base) {
        this.fName = base.getName();
        this.fNextHop = base.getNextHop();
        this.fPriority = base.getPriority();
    }

    public OutPortBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public OutPortBuilder setNextHop(String value) {
        this.fNextHop = value;
        return this;
    }

    public String getNextHop() {
        return fNextHop;
    }

    public OutPortBuilder setPriority(Short value) {
        this.fPriority = value;
        return this;
    }

    public Short getPriority() {
        return fPriority;
    }

    public OutPort build() {
        return new Impl(this);
    }

    private static final class Impl implements OutPort {
        private final String fName;
        private final String fNextHop;
        private final Short fPriority;

        Impl(OutPortBuilder builder) {
            this.fName = builder.fName;
            this.fNextHop = builder.fNextHop;
            this.fPriority = builder.fPriority;
        }

        @Override
        public Class<OutPort> implementedInterface() {
            return OutPort.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getNextHop() {
            return fNextHop;
        }

        @Override
        public Short getPriority() {
            return fPriority;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another instance of this Impl. The generated class accepts any
            // DataObject implementing OutPort and compares name, nextHop and priority through the
            // getters, so another OutPort implementation with the same values is equal only there.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fNextHop, fPriority};
        }

        @Override
        public String toString() {
            return "OutPort" + java.util.Arrays.deepToString(values());
        }
    }
}
