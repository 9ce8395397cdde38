// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes._static.route;


/**
 * Builds immutable NextHop values; the copy constructor takes over only these five leaves, while
 * generated builders also carry over augmentations.
 */
public class NextHopBuilder {
    private String fNextHopInterface;
    private String fNextHopLogicinterface;
    private Long fPriority;
    private String fNextHopAddress;
    private Boolean fDhcp;

    public NextHopBuilder() {
    }

    public NextHopBuilder(NextHop base) {
        this.fNextHopInterface = base.getNextHopInterface();
        this.fNextHopLogicinterface = base.getNextHopLogicinterface();
        this.fPriority = base.getPriority();
        this.fNextHopAddress = base.getNextHopAddress();
        this.fDhcp = base.isDhcp();
    }

    public NextHopBuilder setNextHopInterface(String value) {
        this.fNextHopInterface = value;
        return this;
    }

    public String getNextHopInterface() {
        return fNextHopInterface;
    }

    public NextHopBuilder setNextHopLogicinterface(String value) {
        this.fNextHopLogicinterface = value;
        return this;
    }

    public String getNextHopLogicinterface() {
        return fNextHopLogicinterface;
    }

    public NextHopBuilder setPriority(Long value) {
        this.fPriority = value;
        return this;
    }

    public Long getPriority() {
        return fPriority;
    }

    public NextHopBuilder setNextHopAddress(String value) {
        this.fNextHopAddress = value;
        return this;
    }

    public String getNextHopAddress() {
        return fNextHopAddress;
    }

    public NextHopBuilder setDhcp(Boolean value) {
        this.fDhcp = value;
        return this;
    }

    public Boolean isDhcp() {
        return fDhcp;
    }

    public NextHop build() {
        return new Impl(this);
    }

    private static final class Impl implements NextHop {
        private final String fNextHopInterface;
        private final String fNextHopLogicinterface;
        private final Long fPriority;
        private final String fNextHopAddress;
        private final Boolean fDhcp;

        Impl(NextHopBuilder builder) {
            this.fNextHopInterface = builder.fNextHopInterface;
            this.fNextHopLogicinterface = builder.fNextHopLogicinterface;
            this.fPriority = builder.fPriority;
            this.fNextHopAddress = builder.fNextHopAddress;
            this.fDhcp = builder.fDhcp;
        }

        @Override
        public Class<NextHop> implementedInterface() {
            return NextHop.class;
        }

        @Override
        public String getNextHopInterface() {
            return fNextHopInterface;
        }

        @Override
        public String getNextHopLogicinterface() {
            return fNextHopLogicinterface;
        }

        @Override
        public Long getPriority() {
            return fPriority;
        }

        @Override
        public String getNextHopAddress() {
            return fNextHopAddress;
        }

        @Override
        public Boolean isDhcp() {
            return fDhcp;
        }

        /**
         * Equal only to another instance of this stub class, unlike generated bindings, whose
         * equals accepts any object implementing the same interface.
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
            return new Object[] {fNextHopInterface, fNextHopLogicinterface, fPriority, fNextHopAddress, fDhcp};
        }

        @Override
        public String toString() {
            return "NextHop" + java.util.Arrays.deepToString(values());
        }
    }
}
