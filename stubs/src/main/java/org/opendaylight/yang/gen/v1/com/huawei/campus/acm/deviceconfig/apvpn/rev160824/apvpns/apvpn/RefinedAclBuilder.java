// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.apvpn;


/**
 * Holds the same eight fields as the filter ACL builder. build() snapshots them into an immutable
 * Impl that is its own class, so a built RefinedAcl never equals a built FilterAcl even when every
 * value matches.
 */
public class RefinedAclBuilder {
    private Boolean fAction;
    private String fDescription;
    private String fSourceIp;
    private String fSourceIpPort;
    private String fDesIp;
    private String fPort;
    private Integer fPriority;
    private String fProtocol;

    public RefinedAclBuilder() {
    }

    public RefinedAclBuilder(RefinedAcl base) {
        this.fAction = base.isAction();
        this.fDescription = base.getDescription();
        this.fSourceIp = base.getSourceIp();
        this.fSourceIpPort = base.getSourceIpPort();
        this.fDesIp = base.getDesIp();
        this.fPort = base.getPort();
        this.fPriority = base.getPriority();
        this.fProtocol = base.getProtocol();
    }

    public RefinedAclBuilder setAction(Boolean value) {
        this.fAction = value;
        return this;
    }

    public Boolean isAction() {
        return fAction;
    }

    public RefinedAclBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public RefinedAclBuilder setSourceIp(String value) {
        this.fSourceIp = value;
        return this;
    }

    public String getSourceIp() {
        return fSourceIp;
    }

    public RefinedAclBuilder setSourceIpPort(String value) {
        this.fSourceIpPort = value;
        return this;
    }

    public String getSourceIpPort() {
        return fSourceIpPort;
    }

    public RefinedAclBuilder setDesIp(String value) {
        this.fDesIp = value;
        return this;
    }

    public String getDesIp() {
        return fDesIp;
    }

    public RefinedAclBuilder setPort(String value) {
        this.fPort = value;
        return this;
    }

    public String getPort() {
        return fPort;
    }

    public RefinedAclBuilder setPriority(Integer value) {
        this.fPriority = value;
        return this;
    }

    public Integer getPriority() {
        return fPriority;
    }

    public RefinedAclBuilder setProtocol(String value) {
        this.fProtocol = value;
        return this;
    }

    public String getProtocol() {
        return fProtocol;
    }

    public RefinedAcl build() {
        return new Impl(this);
    }

    private static final class Impl implements RefinedAcl {
        private final Boolean fAction;
        private final String fDescription;
        private final String fSourceIp;
        private final String fSourceIpPort;
        private final String fDesIp;
        private final String fPort;
        private final Integer fPriority;
        private final String fProtocol;

        Impl(RefinedAclBuilder builder) {
            this.fAction = builder.fAction;
            this.fDescription = builder.fDescription;
            this.fSourceIp = builder.fSourceIp;
            this.fSourceIpPort = builder.fSourceIpPort;
            this.fDesIp = builder.fDesIp;
            this.fPort = builder.fPort;
            this.fPriority = builder.fPriority;
            this.fProtocol = builder.fProtocol;
        }

        @Override
        public Class<RefinedAcl> implementedInterface() {
            return RefinedAcl.class;
        }

        @Override
        public Boolean isAction() {
            return fAction;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getSourceIp() {
            return fSourceIp;
        }

        @Override
        public String getSourceIpPort() {
            return fSourceIpPort;
        }

        @Override
        public String getDesIp() {
            return fDesIp;
        }

        @Override
        public String getPort() {
            return fPort;
        }

        @Override
        public Integer getPriority() {
            return fPriority;
        }

        @Override
        public String getProtocol() {
            return fProtocol;
        }

        @Override
        public boolean equals(Object other) {
            // Requires the other object to be this exact Impl class with equal values in order,
            // whereas the generated binding compares any RefinedAcl implementation by its values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAction, fDescription, fSourceIp, fSourceIpPort, fDesIp, fPort, fPriority, fProtocol};
        }

        @Override
        public String toString() {
            // Gives a positional list such as RefinedAcl[false, null, ...] rather than the named
            // fields the generated binding prints.
            return "RefinedAcl" + java.util.Arrays.deepToString(values());
        }
    }
}
