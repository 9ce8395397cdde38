// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute;

import java.util.List;


/**
 * Chained setters fill the port and protocol values, and build() copies them into an immutable
 * Impl; augmentation support of the generated builder is absent.
 */
public class ProtocolBuilder {
    private String fDestinationPort;
    private Integer fProtocol;
    private String fSourcePort;

    public ProtocolBuilder() {
    }

    public ProtocolBuilder(Protocol base) {
        this.fDestinationPort = base.getDestinationPort();
        this.fProtocol = base.getProtocol();
        this.fSourcePort = base.getSourcePort();
    }

    public ProtocolBuilder setDestinationPort(String value) {
        this.fDestinationPort = value;
        return this;
    }

    public String getDestinationPort() {
        return fDestinationPort;
    }

    public ProtocolBuilder setProtocol(Integer value) {
        this.fProtocol = value;
        return this;
    }

    public Integer getProtocol() {
        return fProtocol;
    }

    public ProtocolBuilder setSourcePort(String value) {
        this.fSourcePort = value;
        return this;
    }

    public String getSourcePort() {
        return fSourcePort;
    }

    public Protocol build() {
        return new Impl(this);
    }

    private static final class Impl implements Protocol {
        private final String fDestinationPort;
        private final Integer fProtocol;
        private final String fSourcePort;

        Impl(ProtocolBuilder builder) {
            this.fDestinationPort = builder.fDestinationPort;
            this.fProtocol = builder.fProtocol;
            this.fSourcePort = builder.fSourcePort;
        }

        @Override
        public Class<Protocol> implementedInterface() {
            return Protocol.class;
        }

        @Override
        public String getDestinationPort() {
            return fDestinationPort;
        }

        @Override
        public Integer getProtocol() {
            return fProtocol;
        }

        @Override
        public String getSourcePort() {
            return fSourcePort;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only between stub Impls, not with other implementations of the
            // interface as in generated code.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDestinationPort, fProtocol, fSourcePort};
        }

        @Override
        public String toString() {
            // Gives bracketed values without field names, unlike generated toString.
            return "Protocol" + java.util.Arrays.deepToString(values());
        }
    }
}
