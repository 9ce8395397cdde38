// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal;


/**
 * Holds five nullable values set through chained setters, and build() snapshots them into a new
 * immutable FreeAcl, so later setter calls leave objects already built unchanged.
 */
public class FreeAclBuilder {
    private String fDestinationPort;
    private String fOperation;
    private Integer fProtocol;
    private Integer fAclId;
    private String fDomain;

    public FreeAclBuilder() {
    }

    public FreeAclBuilder(FreeAcl base) {
        this.fDestinationPort = base.getDestinationPort();
        this.fOperation = base.getOperation();
        this.fProtocol = base.getProtocol();
        this.fAclId = base.getAclId();
        this.fDomain = base.getDomain();
    }

    public FreeAclBuilder setDomain(String value) {
        this.fDomain = value;
        return this;
    }

    public String getDomain() {
        return fDomain;
    }

    public FreeAclBuilder setAclId(Integer value) {
        this.fAclId = value;
        return this;
    }

    public Integer getAclId() {
        return fAclId;
    }

    public FreeAclBuilder setProtocol(Integer value) {
        this.fProtocol = value;
        return this;
    }

    public Integer getProtocol() {
        return fProtocol;
    }

    public FreeAclBuilder setOperation(String value) {
        this.fOperation = value;
        return this;
    }

    public String getOperation() {
        return fOperation;
    }

    public FreeAclBuilder setDestinationPort(String value) {
        this.fDestinationPort = value;
        return this;
    }

    public String getDestinationPort() {
        return fDestinationPort;
    }

    public FreeAcl build() {
        return new Impl(this);
    }

    private static final class Impl implements FreeAcl {
        private final String fDestinationPort;
        private final String fOperation;
        private final Integer fProtocol;
        private final Integer fAclId;
        private final String fDomain;

        Impl(FreeAclBuilder builder) {
            this.fDestinationPort = builder.fDestinationPort;
            this.fOperation = builder.fOperation;
            this.fProtocol = builder.fProtocol;
            this.fAclId = builder.fAclId;
            this.fDomain = builder.fDomain;
        }

        @Override
        public String getDomain() {
            return fDomain;
        }

        @Override
        public Integer getAclId() {
            return fAclId;
        }

        @Override
        public Integer getProtocol() {
            return fProtocol;
        }

        @Override
        public String getOperation() {
            return fOperation;
        }

        @Override
        public String getDestinationPort() {
            return fDestinationPort;
        }

        @Override
        public Class<FreeAcl> implementedInterface() {
            return FreeAcl.class;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can be equal here, unlike the generated
            // class, which accepts any FreeAcl object with the same values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDestinationPort, fOperation, fProtocol, fAclId, fDomain};
        }

        @Override
        public String toString() {
            return "FreeAcl" + java.util.Arrays.deepToString(values());
        }
    }
}
