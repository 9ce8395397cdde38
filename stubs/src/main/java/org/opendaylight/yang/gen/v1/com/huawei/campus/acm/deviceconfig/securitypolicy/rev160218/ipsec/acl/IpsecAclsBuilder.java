// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl;


public class IpsecAclsBuilder {
    private String fProtocol;
    private String fSourceIp;
    private String fSourceIpPort;
    private String fPriority;
    private String fAction;
    private String fDescription;
    private String fDesIp;
    private String fPort;

    public IpsecAclsBuilder() {
    }

    public IpsecAclsBuilder(IpsecAcls base) {
        this.fProtocol = base.getProtocol();
        this.fSourceIp = base.getSourceIp();
        this.fSourceIpPort = base.getSourceIpPort();
        this.fPriority = base.getPriority();
        this.fAction = base.getAction();
        this.fDescription = base.getDescription();
        this.fDesIp = base.getDesIp();
        this.fPort = base.getPort();
    }

    public IpsecAclsBuilder setProtocol(String value) {
        this.fProtocol = value;
        return this;
    }

    public String getProtocol() {
        return fProtocol;
    }

    public IpsecAclsBuilder setSourceIp(String value) {
        this.fSourceIp = value;
        return this;
    }

    public String getSourceIp() {
        return fSourceIp;
    }

    public IpsecAclsBuilder setSourceIpPort(String value) {
        this.fSourceIpPort = value;
        return this;
    }

    public String getSourceIpPort() {
        return fSourceIpPort;
    }

    public IpsecAclsBuilder setPriority(String value) {
        this.fPriority = value;
        return this;
    }

    public String getPriority() {
        return fPriority;
    }

    public IpsecAclsBuilder setAction(String value) {
        this.fAction = value;
        return this;
    }

    public String getAction() {
        return fAction;
    }

    public IpsecAclsBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public IpsecAclsBuilder setDesIp(String value) {
        this.fDesIp = value;
        return this;
    }

    public String getDesIp() {
        return fDesIp;
    }

    public IpsecAclsBuilder setPort(String value) {
        this.fPort = value;
        return this;
    }

    public String getPort() {
        return fPort;
    }

    public IpsecAcls build() {
        return new Impl(this);
    }

    private static final class Impl implements IpsecAcls {
        private final String fProtocol;
        private final String fSourceIp;
        private final String fSourceIpPort;
        private final String fPriority;
        private final String fAction;
        private final String fDescription;
        private final String fDesIp;
        private final String fPort;

        Impl(IpsecAclsBuilder builder) {
            this.fProtocol = builder.fProtocol;
            this.fSourceIp = builder.fSourceIp;
            this.fSourceIpPort = builder.fSourceIpPort;
            this.fPriority = builder.fPriority;
            this.fAction = builder.fAction;
            this.fDescription = builder.fDescription;
            this.fDesIp = builder.fDesIp;
            this.fPort = builder.fPort;
        }

        @Override
        public Class<IpsecAcls> implementedInterface() {
            return IpsecAcls.class;
        }

        @Override
        public String getProtocol() {
            return fProtocol;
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
        public String getPriority() {
            return fPriority;
        }

        @Override
        public String getAction() {
            return fAction;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getDesIp() {
            return fDesIp;
        }

        @Override
        public String getPort() {
            return fPort;
        }

        /**
         * An object equals this one only if it is another Impl from this stub whose eight values
         * match. The generated binding class accepts any IpsecAcls implementation and compares it
         * getter by getter, so test doubles of the interface never equal a built instance here.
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
            return new Object[] {fProtocol, fSourceIp, fSourceIpPort, fPriority, fAction, fDescription, fDesIp, fPort};
        }

        /**
         * Prints "IpsecAcls" and then the eight values by position, with nulls shown. This differs
         * from the generated binding's output, which names each field.
         */
        @Override
        public String toString() {
            return "IpsecAcls" + java.util.Arrays.deepToString(values());
        }
    }
}
