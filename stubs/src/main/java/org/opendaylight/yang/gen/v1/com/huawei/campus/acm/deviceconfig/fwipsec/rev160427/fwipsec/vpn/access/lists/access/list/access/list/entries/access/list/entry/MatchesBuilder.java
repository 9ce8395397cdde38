// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.access.list.entry;


/**
 * Builds Matches values by copying each setter's value into an immutable Impl. Unlike the
 * generated binding, this stub keeps no augmentations, and equals matches only other instances
 * built here.
 */
public class MatchesBuilder {
    private Short fProtocol;
    private String fSourceIpv4Network;
    private String fDestinationIpv4Network;

    public MatchesBuilder() {
    }

    public MatchesBuilder(Matches base) {
        this.fProtocol = base.getProtocol();
        this.fSourceIpv4Network = base.getSourceIpv4Network();
        this.fDestinationIpv4Network = base.getDestinationIpv4Network();
    }

    public MatchesBuilder setProtocol(Short value) {
        this.fProtocol = value;
        return this;
    }

    public Short getProtocol() {
        return fProtocol;
    }

    public MatchesBuilder setSourceIpv4Network(String value) {
        this.fSourceIpv4Network = value;
        return this;
    }

    public String getSourceIpv4Network() {
        return fSourceIpv4Network;
    }

    public MatchesBuilder setDestinationIpv4Network(String value) {
        this.fDestinationIpv4Network = value;
        return this;
    }

    public String getDestinationIpv4Network() {
        return fDestinationIpv4Network;
    }

    public Matches build() {
        return new Impl(this);
    }

    private static final class Impl implements Matches {
        private final Short fProtocol;
        private final String fSourceIpv4Network;
        private final String fDestinationIpv4Network;

        Impl(MatchesBuilder builder) {
            this.fProtocol = builder.fProtocol;
            this.fSourceIpv4Network = builder.fSourceIpv4Network;
            this.fDestinationIpv4Network = builder.fDestinationIpv4Network;
        }

        @Override
        public Class<Matches> implementedInterface() {
            return Matches.class;
        }

        @Override
        public Short getProtocol() {
            return fProtocol;
        }

        @Override
        public String getSourceIpv4Network() {
            return fSourceIpv4Network;
        }

        @Override
        public String getDestinationIpv4Network() {
            return fDestinationIpv4Network;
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
            return new Object[] {fProtocol, fSourceIpv4Network, fDestinationIpv4Network};
        }

        @Override
        public String toString() {
            // The values are printed in square brackets without field names, unlike the generated
            // binding's name=value pairs in braces.
            return "Matches" + java.util.Arrays.deepToString(values());
        }
    }
}
