// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes._static.route;


public class NextHopBuilder {
    private String fNextHopAddress;
    private String fOutgoingInterface;
    private String fOutgoingLogicinterface;

    public NextHopBuilder() {
    }

    /**
     * Copies the three fields only, whereas the generated builder also copies the base's
     * augmentations.
     */
    public NextHopBuilder(NextHop base) {
        this.fNextHopAddress = base.getNextHopAddress();
        this.fOutgoingInterface = base.getOutgoingInterface();
        this.fOutgoingLogicinterface = base.getOutgoingLogicinterface();
    }

    public NextHopBuilder setNextHopAddress(String value) {
        this.fNextHopAddress = value;
        return this;
    }

    public String getNextHopAddress() {
        return fNextHopAddress;
    }

    public NextHopBuilder setOutgoingInterface(String value) {
        this.fOutgoingInterface = value;
        return this;
    }

    public String getOutgoingInterface() {
        return fOutgoingInterface;
    }

    public NextHopBuilder setOutgoingLogicinterface(String value) {
        this.fOutgoingLogicinterface = value;
        return this;
    }

    public String getOutgoingLogicinterface() {
        return fOutgoingLogicinterface;
    }

    public NextHop build() {
        return new Impl(this);
    }

    private static final class Impl implements NextHop {
        private final String fNextHopAddress;
        private final String fOutgoingInterface;
        private final String fOutgoingLogicinterface;

        Impl(NextHopBuilder builder) {
            this.fNextHopAddress = builder.fNextHopAddress;
            this.fOutgoingInterface = builder.fOutgoingInterface;
            this.fOutgoingLogicinterface = builder.fOutgoingLogicinterface;
        }

        @Override
        public Class<NextHop> implementedInterface() {
            return NextHop.class;
        }

        @Override
        public String getNextHopAddress() {
            return fNextHopAddress;
        }

        @Override
        public String getOutgoingInterface() {
            return fOutgoingInterface;
        }

        @Override
        public String getOutgoingLogicinterface() {
            return fOutgoingLogicinterface;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub-built NextHop can be equal, whereas the generated class accepts
            // any NextHop implementation and also compares augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fNextHopAddress, fOutgoingInterface, fOutgoingLogicinterface};
        }

        @Override
        public String toString() {
            // Gives "NextHop[null, null, null]" for an empty builder; the generated class prints
            // only named, non-null fields.
            return "NextHop" + java.util.Arrays.deepToString(values());
        }
    }
}
