// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.policy;


/**
 * Holds each value in a mutable slot until build() copies them into an immutable Impl; unlike
 * generated binding builders, this stub has no augmentation support.
 */
public class AclBuilder {
    private String fAction;
    private String fDesIp;
    private String fDescription;
    private String fPort;
    private String fPriority;
    private String fProtocol;
    private String fSrcIp;
    private String fSrcPort;

    public AclBuilder() {
    }

    public AclBuilder(Acl base) {
        this.fAction = base.getAction();
        this.fDesIp = base.getDesIp();
        this.fDescription = base.getDescription();
        this.fPort = base.getPort();
        this.fPriority = base.getPriority();
        this.fProtocol = base.getProtocol();
        this.fSrcIp = base.getSrcIp();
        this.fSrcPort = base.getSrcPort();
    }

    public AclBuilder setAction(String value) {
        this.fAction = value;
        return this;
    }

    public String getAction() {
        return fAction;
    }

    public AclBuilder setDesIp(String value) {
        this.fDesIp = value;
        return this;
    }

    public String getDesIp() {
        return fDesIp;
    }

    public AclBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public AclBuilder setPort(String value) {
        this.fPort = value;
        return this;
    }

    public String getPort() {
        return fPort;
    }

    public AclBuilder setPriority(Integer value) {
        return setPriority(value == null ? null : String.valueOf(value));
    }

    public AclBuilder setPriority(String value) {
        this.fPriority = value;
        return this;
    }

    public String getPriority() {
        return fPriority;
    }

    public AclBuilder setProtocol(String value) {
        this.fProtocol = value;
        return this;
    }

    public String getProtocol() {
        return fProtocol;
    }

    public AclBuilder setSrcIp(String value) {
        this.fSrcIp = value;
        return this;
    }

    public String getSrcIp() {
        return fSrcIp;
    }

    public AclBuilder setSrcPort(String value) {
        this.fSrcPort = value;
        return this;
    }

    public String getSrcPort() {
        return fSrcPort;
    }

    public Acl build() {
        return new Impl(this);
    }

    private static final class Impl implements Acl {
        private final String fAction;
        private final String fDesIp;
        private final String fDescription;
        private final String fPort;
        private final String fPriority;
        private final String fProtocol;
        private final String fSrcIp;
        private final String fSrcPort;

        Impl(AclBuilder builder) {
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
        public Class<Acl> implementedInterface() {
            return Acl.class;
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
            // Only another instance of this stub Impl can be equal; generated binding classes
            // accept any DataObject with the same implementedInterface() and compare its getters.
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
            // Prints bare values with nulls, as "Acl[...]"; generated bindings print
            // "Acl{name=value, ...}" and skip null fields.
            return "Acl" + java.util.Arrays.deepToString(values());
        }
    }
}
