// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy;


public class AclIpv6Builder {
    private String fAction;
    private String fDesIp;
    private String fDescription;
    private String fPort;
    private String fPriority;
    private String fProtocol;
    private String fSrcIp;
    private String fSrcPort;

    public AclIpv6Builder() {
    }

    public AclIpv6Builder(AclIpv6 base) {
        this.fAction = base.getAction();
        this.fDesIp = base.getDesIp();
        this.fDescription = base.getDescription();
        this.fPort = base.getPort();
        this.fPriority = base.getPriority();
        this.fProtocol = base.getProtocol();
        this.fSrcIp = base.getSrcIp();
        this.fSrcPort = base.getSrcPort();
    }

    public AclIpv6Builder setAction(String value) {
        this.fAction = value;
        return this;
    }

    public String getAction() {
        return fAction;
    }

    public AclIpv6Builder setDesIp(String value) {
        this.fDesIp = value;
        return this;
    }

    public String getDesIp() {
        return fDesIp;
    }

    public AclIpv6Builder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public AclIpv6Builder setPort(String value) {
        this.fPort = value;
        return this;
    }

    public String getPort() {
        return fPort;
    }

    public AclIpv6Builder setPriority(String value) {
        this.fPriority = value;
        return this;
    }

    public String getPriority() {
        return fPriority;
    }

    public AclIpv6Builder setProtocol(String value) {
        this.fProtocol = value;
        return this;
    }

    public String getProtocol() {
        return fProtocol;
    }

    public AclIpv6Builder setSrcIp(String value) {
        this.fSrcIp = value;
        return this;
    }

    public String getSrcIp() {
        return fSrcIp;
    }

    public AclIpv6Builder setSrcPort(String value) {
        this.fSrcPort = value;
        return this;
    }

    public String getSrcPort() {
        return fSrcPort;
    }

    public AclIpv6 build() {
        return new Impl(this);
    }

    private static final class Impl implements AclIpv6 {
        private final String fAction;
        private final String fDesIp;
        private final String fDescription;
        private final String fPort;
        private final String fPriority;
        private final String fProtocol;
        private final String fSrcIp;
        private final String fSrcPort;

        Impl(AclIpv6Builder builder) {
            this.fAction = builder.fAction;
            this.fDesIp = builder.fDesIp;
            this.fDescription = builder.fDescription;
            this.fPort = builder.fPort;
            this.fPriority = builder.fPriority;
            this.fProtocol = builder.fProtocol;
            this.fSrcIp = builder.fSrcIp;
            this.fSrcPort = builder.fSrcPort;
        }

        @Override
        public Class<AclIpv6> implementedInterface() {
            return AclIpv6.class;
        }

        @Override
        public String getAction() {
            return fAction;
        }

        @Override
        public String getDesIp() {
            return fDesIp;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getPort() {
            return fPort;
        }

        @Override
        public String getPriority() {
            return fPriority;
        }

        @Override
        public String getProtocol() {
            return fProtocol;
        }

        @Override
        public String getSrcIp() {
            return fSrcIp;
        }

        @Override
        public String getSrcPort() {
            return fSrcPort;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub can compare equal here. Generated bindings accept
            // any object whose implementedInterface() is AclIpv6, so an AclIpv6 built another way
            // with the same values is unequal in this stub.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAction, fDesIp, fDescription, fPort, fPriority, fProtocol, fSrcIp, fSrcPort};
        }

        @Override
        public String toString() {
            // This prints the type name and a bracketed list of values without field names, unlike
            // the generated toString, which labels each field.
            return "AclIpv6" + java.util.Arrays.deepToString(values());
        }
    }
}
