// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn;


/**
 * Builds IkeProposal values by copying each setter's value into an immutable Impl. Unlike the
 * generated binding, this stub keeps no augmentations.
 */
public class IkeProposalBuilder {
    private Integer fId;
    private String fAuthAlgorithm;
    private String fAuthMode;
    private String fDh;
    private String fEncryptionAlgorithm;
    private String fIntegrityAlgorithm;
    private String fPrf;
    private Long fLifetime;

    public IkeProposalBuilder() {
    }

    public IkeProposalBuilder(IkeProposal base) {
        this.fId = base.getId();
        this.fAuthAlgorithm = base.getAuthAlgorithm();
        this.fAuthMode = base.getAuthMode();
        this.fDh = base.getDh();
        this.fEncryptionAlgorithm = base.getEncryptionAlgorithm();
        this.fIntegrityAlgorithm = base.getIntegrityAlgorithm();
        this.fPrf = base.getPrf();
        this.fLifetime = base.getLifetime();
    }

    public IkeProposalBuilder setId(Integer value) {
        this.fId = value;
        return this;
    }

    public Integer getId() {
        return fId;
    }

    public IkeProposalBuilder setAuthAlgorithm(String value) {
        this.fAuthAlgorithm = value;
        return this;
    }

    public String getAuthAlgorithm() {
        return fAuthAlgorithm;
    }

    public IkeProposalBuilder setAuthMode(String value) {
        this.fAuthMode = value;
        return this;
    }

    public String getAuthMode() {
        return fAuthMode;
    }

    public IkeProposalBuilder setDh(String value) {
        this.fDh = value;
        return this;
    }

    public String getDh() {
        return fDh;
    }

    public IkeProposalBuilder setEncryptionAlgorithm(String value) {
        this.fEncryptionAlgorithm = value;
        return this;
    }

    public String getEncryptionAlgorithm() {
        return fEncryptionAlgorithm;
    }

    public IkeProposalBuilder setIntegrityAlgorithm(String value) {
        this.fIntegrityAlgorithm = value;
        return this;
    }

    public String getIntegrityAlgorithm() {
        return fIntegrityAlgorithm;
    }

    public IkeProposalBuilder setPrf(String value) {
        this.fPrf = value;
        return this;
    }

    public String getPrf() {
        return fPrf;
    }

    public IkeProposalBuilder setLifetime(Long value) {
        this.fLifetime = value;
        return this;
    }

    public Long getLifetime() {
        return fLifetime;
    }

    public IkeProposal build() {
        return new Impl(this);
    }

    private static final class Impl implements IkeProposal {
        private final Integer fId;
        private final String fAuthAlgorithm;
        private final String fAuthMode;
        private final String fDh;
        private final String fEncryptionAlgorithm;
        private final String fIntegrityAlgorithm;
        private final String fPrf;
        private final Long fLifetime;

        Impl(IkeProposalBuilder builder) {
            this.fId = builder.fId;
            this.fAuthAlgorithm = builder.fAuthAlgorithm;
            this.fAuthMode = builder.fAuthMode;
            this.fDh = builder.fDh;
            this.fEncryptionAlgorithm = builder.fEncryptionAlgorithm;
            this.fIntegrityAlgorithm = builder.fIntegrityAlgorithm;
            this.fPrf = builder.fPrf;
            this.fLifetime = builder.fLifetime;
        }

        @Override
        public Class<IkeProposal> implementedInterface() {
            return IkeProposal.class;
        }

        @Override
        public Integer getId() {
            return fId;
        }

        @Override
        public String getAuthAlgorithm() {
            return fAuthAlgorithm;
        }

        @Override
        public String getAuthMode() {
            return fAuthMode;
        }

        @Override
        public String getDh() {
            return fDh;
        }

        @Override
        public String getEncryptionAlgorithm() {
            return fEncryptionAlgorithm;
        }

        @Override
        public String getIntegrityAlgorithm() {
            return fIntegrityAlgorithm;
        }

        @Override
        public String getPrf() {
            return fPrf;
        }

        @Override
        public Long getLifetime() {
            return fLifetime;
        }

        @Override
        public boolean equals(Object other) {
            // The result is true only for another Impl of this stub. The generated class instead
            // accepts any DataObject whose implemented interface is IkeProposal and compares its
            // field values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fAuthAlgorithm, fAuthMode, fDh, fEncryptionAlgorithm, fIntegrityAlgorithm, fPrf, fLifetime};
        }

        @Override
        public String toString() {
            // The values are printed in square brackets without field names, unlike the generated
            // binding's name=value pairs in braces.
            return "IkeProposal" + java.util.Arrays.deepToString(values());
        }
    }
}
