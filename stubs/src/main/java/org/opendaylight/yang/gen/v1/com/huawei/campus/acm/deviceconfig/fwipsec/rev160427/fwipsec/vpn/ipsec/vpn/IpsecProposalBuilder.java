// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn;


/**
 * Copies the six proposal strings into a builder, and build() freezes them into an immutable Impl.
 * Unlike a generated binding builder, this stub has no augmentations, so the base constructor
 * copies only these fields.
 */
public class IpsecProposalBuilder {
    private String fName;
    private String fEncapsulationMode;
    private String fEspAuthAlgorithm;
    private String fEspEncryptionAlgorithm;
    private String fTransformProtocol;
    private String fAhAuthAlgorithm;

    public IpsecProposalBuilder() {
    }

    public IpsecProposalBuilder(IpsecProposal base) {
        this.fName = base.getName();
        this.fEncapsulationMode = base.getEncapsulationMode();
        this.fEspAuthAlgorithm = base.getEspAuthAlgorithm();
        this.fEspEncryptionAlgorithm = base.getEspEncryptionAlgorithm();
        this.fTransformProtocol = base.getTransformProtocol();
        this.fAhAuthAlgorithm = base.getAhAuthAlgorithm();
    }

    public IpsecProposalBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public IpsecProposalBuilder setEncapsulationMode(String value) {
        this.fEncapsulationMode = value;
        return this;
    }

    public String getEncapsulationMode() {
        return fEncapsulationMode;
    }

    public IpsecProposalBuilder setEspAuthAlgorithm(String value) {
        this.fEspAuthAlgorithm = value;
        return this;
    }

    public String getEspAuthAlgorithm() {
        return fEspAuthAlgorithm;
    }

    public IpsecProposalBuilder setEspEncryptionAlgorithm(String value) {
        this.fEspEncryptionAlgorithm = value;
        return this;
    }

    public String getEspEncryptionAlgorithm() {
        return fEspEncryptionAlgorithm;
    }

    public IpsecProposalBuilder setTransformProtocol(String value) {
        this.fTransformProtocol = value;
        return this;
    }

    public String getTransformProtocol() {
        return fTransformProtocol;
    }

    public IpsecProposalBuilder setAhAuthAlgorithm(String value) {
        this.fAhAuthAlgorithm = value;
        return this;
    }

    public String getAhAuthAlgorithm() {
        return fAhAuthAlgorithm;
    }

    public IpsecProposal build() {
        return new Impl(this);
    }

    private static final class Impl implements IpsecProposal {
        private final String fName;
        private final String fEncapsulationMode;
        private final String fEspAuthAlgorithm;
        private final String fEspEncryptionAlgorithm;
        private final String fTransformProtocol;
        private final String fAhAuthAlgorithm;

        Impl(IpsecProposalBuilder builder) {
            this.fName = builder.fName;
            this.fEncapsulationMode = builder.fEncapsulationMode;
            this.fEspAuthAlgorithm = builder.fEspAuthAlgorithm;
            this.fEspEncryptionAlgorithm = builder.fEspEncryptionAlgorithm;
            this.fTransformProtocol = builder.fTransformProtocol;
            this.fAhAuthAlgorithm = builder.fAhAuthAlgorithm;
        }

        @Override
        public Class<IpsecProposal> implementedInterface() {
            return IpsecProposal.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getEncapsulationMode() {
            return fEncapsulationMode;
        }

        @Override
        public String getEspAuthAlgorithm() {
            return fEspAuthAlgorithm;
        }

        @Override
        public String getEspEncryptionAlgorithm() {
            return fEspEncryptionAlgorithm;
        }

        @Override
        public String getTransformProtocol() {
            return fTransformProtocol;
        }

        @Override
        public String getAhAuthAlgorithm() {
            return fAhAuthAlgorithm;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl from this builder with equal values, whereas a generated
            // binding's equals accepts any object whose implemented interface is IpsecProposal.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fEncapsulationMode, fEspAuthAlgorithm, fEspEncryptionAlgorithm, fTransformProtocol, fAhAuthAlgorithm};
        }

        @Override
        public String toString() {
            return "IpsecProposal" + java.util.Arrays.deepToString(values());
        }
    }
}
