// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.iplink.instance;


/**
 * Chainable builder that can be seeded from an existing record; build() copies the four strings
 * into a final-field Impl.
 */
public class Ipv4BusinessBuilder {
    private String fOutgoingInterface;
    private String fPhysicalInterface;
    private String fDestinationIp;
    private String fNexthop;

    public Ipv4BusinessBuilder() {
    }

    public Ipv4BusinessBuilder(Ipv4Business base) {
        this.fOutgoingInterface = base.getOutgoingInterface();
        this.fPhysicalInterface = base.getPhysicalInterface();
        this.fDestinationIp = base.getDestinationIp();
        this.fNexthop = base.getNexthop();
    }

    public Ipv4BusinessBuilder setOutgoingInterface(String value) {
        this.fOutgoingInterface = value;
        return this;
    }

    public String getOutgoingInterface() {
        return fOutgoingInterface;
    }

    public Ipv4BusinessBuilder setPhysicalInterface(String value) {
        this.fPhysicalInterface = value;
        return this;
    }

    public String getPhysicalInterface() {
        return fPhysicalInterface;
    }

    public Ipv4BusinessBuilder setDestinationIp(String value) {
        this.fDestinationIp = value;
        return this;
    }

    public String getDestinationIp() {
        return fDestinationIp;
    }

    public Ipv4BusinessBuilder setNexthop(String value) {
        this.fNexthop = value;
        return this;
    }

    public String getNexthop() {
        return fNexthop;
    }

    public Ipv4Business build() {
        return new Impl(this);
    }

    private static final class Impl implements Ipv4Business {
        private final String fOutgoingInterface;
        private final String fPhysicalInterface;
        private final String fDestinationIp;
        private final String fNexthop;

        Impl(Ipv4BusinessBuilder builder) {
            this.fOutgoingInterface = builder.fOutgoingInterface;
            this.fPhysicalInterface = builder.fPhysicalInterface;
            this.fDestinationIp = builder.fDestinationIp;
            this.fNexthop = builder.fNexthop;
        }

        @Override
        public Class<Ipv4Business> implementedInterface() {
            return Ipv4Business.class;
        }

        @Override
        public String getOutgoingInterface() {
            return fOutgoingInterface;
        }

        @Override
        public String getPhysicalInterface() {
            return fPhysicalInterface;
        }

        @Override
        public String getDestinationIp() {
            return fDestinationIp;
        }

        @Override
        public String getNexthop() {
            return fNexthop;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl of this stub, unlike generated bindings, which accept any
            // object with the same implementedInterface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOutgoingInterface, fPhysicalInterface, fDestinationIp, fNexthop};
        }

        @Override
        public String toString() {
            return "Ipv4Business" + java.util.Arrays.deepToString(values());
        }
    }
}
