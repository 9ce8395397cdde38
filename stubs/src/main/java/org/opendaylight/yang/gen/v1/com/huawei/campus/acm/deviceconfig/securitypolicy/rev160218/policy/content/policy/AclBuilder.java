// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy;


public class AclBuilder {
    private Object fAction;
    private Object fDesIp;
    private Object fDescription;
    private Object fPort;
    private Object fPriority;
    private Object fProtocol;

    public AclBuilder() {
    }

    public AclBuilder(Acl base) {
        this.fAction = base.getAction();
        this.fDesIp = base.getDesIp();
        this.fDescription = base.getDescription();
        this.fPort = base.getPort();
        this.fPriority = base.getPriority();
        this.fProtocol = base.getProtocol();
    }

    public AclBuilder setAction(Object value) {
        this.fAction = value;
        return this;
    }

    public Object getAction() {
        return fAction;
    }

    public AclBuilder setDesIp(Object value) {
        this.fDesIp = value;
        return this;
    }

    public Object getDesIp() {
        return fDesIp;
    }

    public AclBuilder setDescription(Object value) {
        this.fDescription = value;
        return this;
    }

    public Object getDescription() {
        return fDescription;
    }

    public AclBuilder setPort(Object value) {
        this.fPort = value;
        return this;
    }

    public Object getPort() {
        return fPort;
    }

    public AclBuilder setPriority(Object value) {
        this.fPriority = value;
        return this;
    }

    public Object getPriority() {
        return fPriority;
    }

    public AclBuilder setProtocol(Object value) {
        this.fProtocol = value;
        return this;
    }

    public Object getProtocol() {
        return fProtocol;
    }

    public Acl build() {
        return new Impl(this);
    }

    private static final class Impl implements Acl {
        private final Object fAction;
        private final Object fDesIp;
        private final Object fDescription;
        private final Object fPort;
        private final Object fPriority;
        private final Object fProtocol;

        Impl(AclBuilder builder) {
            this.fAction = builder.fAction;
            this.fDesIp = builder.fDesIp;
            this.fDescription = builder.fDescription;
            this.fPort = builder.fPort;
            this.fPriority = builder.fPriority;
            this.fProtocol = builder.fProtocol;
        }

        @Override
        public Class<Acl> implementedInterface() {
            return Acl.class;
        }

        @Override
        public Object getAction() {
            return fAction;
        }

        @Override
        public Object getDesIp() {
            return fDesIp;
        }

        @Override
        public Object getDescription() {
            return fDescription;
        }

        @Override
        public Object getPort() {
            return fPort;
        }

        @Override
        public Object getPriority() {
            return fPriority;
        }

        @Override
        public Object getProtocol() {
            return fProtocol;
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
            return new Object[] {fAction, fDesIp, fDescription, fPort, fPriority, fProtocol};
        }

        @Override
        public String toString() {
            return "Acl" + java.util.Arrays.deepToString(values());
        }
    }
}
